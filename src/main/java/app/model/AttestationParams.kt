/*
 * Holds attestation request fields as a kotlinx-serializable value; every property is nullable and
 * defaults to null, so callers can fill any subset.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("model.documentdetector.CafAttestationParams")
data class AttestationParams(
    val platform: String? = null,
    val version: Int? = null,
    val information: AttestationInfoParam? = null,
    val fingerprint: String? = null,
    val trackingId: String? = null,
    val previousAttestation: String? = null,
    val settings: AttestationSettingsParam? = null
) {
    /**
     * Labels the output with the serial-name prefix instead of the Kotlin class name.
     */
    override fun toString(): String =
        "CafAttestationParams(platform=$platform, version=$version, information=$information, fingerprint=$fingerprint, trackingId=$trackingId, previousAttestation=$previousAttestation, settings=$settings)"
}
