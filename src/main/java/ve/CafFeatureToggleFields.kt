/*
 * Carries the enabled flag, nested one object deeper as a CafBooleanValue.
 */
package ve

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("model.featuretoggle.CafFeatureToggleFields")
data class CafFeatureToggleFields(
    val enabled: CafBooleanValue
)
