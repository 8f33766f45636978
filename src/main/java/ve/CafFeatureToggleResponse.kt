/*
 * Decodes a JSON response whose flag sits under fields, then enabled, then booleanValue.
 */
package ve

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import config.JsonHolder

@Serializable
@SerialName("model.featuretoggle.CafFeatureToggleResponse")
data class CafFeatureToggleResponse(
    val fields: CafFeatureToggleFields
) {
    companion object {
        fun fromJson(json: String): CafFeatureToggleResponse {
            // Parsing follows the shared JsonHolder.json settings, and input they reject raises an
            // exception.
            return JsonHolder.json.decodeFromString(CafFeatureToggleResponse.serializer(), json)
        }
    }
}
