/*
 * Carries app name, version and battery percentage as nullable strings, nested in the attestation
 * payload's settings field.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("model.documentdetector.CafAttestationSettingsParam")
data class AttestationSettingsParam(
    val appName: String? = null,
    val appVersion: String? = null,
    val batteryPercentage: String? = null
) {
    /**
     * Mirrors the serial name in its label, like the parent payload.
     */
    override fun toString(): String =
        "CafAttestationSettingsParam(appName=$appName, appVersion=$appVersion, batteryPercentage=$batteryPercentage)"
}
