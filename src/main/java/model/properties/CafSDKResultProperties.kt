package model.properties

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Properties carrying a stringified SDK result.
 *
 * @property result Stringified SDK result.
 * @property requestParams Query parameters of the request. Optional.
 * @property requestBody Request body (stringified). Optional.
 */
@Serializable
@SerialName("model.properties.CafSDKResultProperties")
data class CafSDKResultProperties(
    val result: String,
    val requestParams: Map<String, String>? = null,
    val requestBody: String? = null
) : CafPropertiesBase {
    /**
     * Mirrors the configuration properties override, so a converter change affects both types
     * alike and they stay consistent.
     */
    override fun toJsonElement(): JsonElement {
        return PropertiesJsonConverter.toJsonObject(this)
    }
}
