/*
 * Carries an optional customer hash and attestation string, read and written through
 * kotlinx.serialization.
 */
package app.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("model.documentdetector.CafAttestationsResponse")
data class AttestationResponse(
    val customerHash: String? = null,
    val attestation: String? = null
) {
    /**
     * Labels the output with the serial name instead of the Kotlin class name.
     */
    override fun toString(): String =
        "CafAttestationsResponse(customerHash=$customerHash, attestation=$attestation)"
}
