/*
 * A serializable device description whose optional manufacturer and model are both null by
 * default.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("model.documentdetector.CafAttestationInformationParam")
data class AttestationInfoParam(
    val manufacturer: String? = null,
    val model: String? = null
) {
    /**
     * Prints the fields under the CafAttestationInformationParam name instead of the data-class
     * name.
     */
    override fun toString(): String =
        "CafAttestationInformationParam(manufacturer=$manufacturer, model=$model)"
}
