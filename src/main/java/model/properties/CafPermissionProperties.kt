/*
 * Serializable properties pairing a permissions list with optional request parameters and body,
 * both defaulting to null.
 */
package model.properties

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class CafPermissionProperties @JvmOverloads constructor(
    val permissions: List<String>,
    val requestParams: Map<String, String>? = null,
    val requestBody: String? = null
) : CafPropertiesBase {
    /**
     * Yields the encoded fields as a JSON object without the polymorphic discriminator key.
     */
    override fun toJsonElement(): JsonElement {
        return PropertiesJsonConverter.toJsonObject(this)
    }
}
