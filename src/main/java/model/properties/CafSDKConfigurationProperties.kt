package model.properties

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Properties carrying an SDK configuration payload.
 *
 * @property configuration Configuration payload (stringified).
 * @property requestParams Query parameters of the request. Optional.
 * @property requestBody Request body (stringified). Optional.
 */
@Serializable
@SerialName("model.properties.CafSDKConfigurationProperties")
data class CafSDKConfigurationProperties(
    val configuration: String,
    val requestParams: Map<String, String>? = null,
    val requestBody: String? = null
) : CafPropertiesBase {
    /**
     * Conversion goes through the same shared converter as the result properties type, so both
     * produce JSON the same way; change behaviour there.
     */
    override fun toJsonElement(): JsonElement {
        return PropertiesJsonConverter.toJsonObject(this)
    }
}
