/*
 * Holds one boolean, serialized as an object with a booleanValue key.
 */
package ve

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("model.featuretoggle.CafBooleanValue")
data class CafBooleanValue(
    val booleanValue: Boolean
)
