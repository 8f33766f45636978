/*
 * Serializable provider properties carrying a response string with optional request parameters and
 * body.
 */
package model.properties

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class CafProviderProperties(
    val response: String,
    val requestParams: Map<String, String>? = null,
    val requestBody: String? = null
) : CafPropertiesBase {
    /**
     * Delegates to the shared converter, so the output matches the interface's default conversion.
     */
    override fun toJsonElement(): JsonElement {
        return PropertiesJsonConverter.toJsonObject(this)
    }
}
