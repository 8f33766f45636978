package app.tracker

import properties.PropertiesBase
import app.telemetry.TelemetryClient
import tracking.TrackingEvent

class AttestationTrackerAdapter(
    private val tracker: TelemetryClient
) : AttestationReporter {

    override suspend fun submitEvent(event: TrackingEvent, properties: PropertiesBase) {
        tracker.trackEvent(event, properties)
    }

    /**
     * The callback goes to reportCrash unchanged; that call decides what it receives and returns.
     */
    override suspend fun submitCallback(message: String, callback: (String?) -> String?) {
        tracker.reportCrash(message, callback)
    }
}
