/*
 * Events a capture flow dispatches, from setup and readiness to photo results, idling and release.
 */
package app.capture

import configuration.FlowConfiguration

sealed interface CaptureEvent {
    object Released : CaptureEvent
    data class InitAndAttestation(val flowConfiguration: FlowConfiguration) : CaptureEvent
    object Ready : CaptureEvent
    data class PhotoStatus(val status: CaptureStatus) : CaptureEvent
    object Idle : CaptureEvent
}
