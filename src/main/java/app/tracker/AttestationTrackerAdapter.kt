package app.tracker

import caf.enums.CafEvent
import model.properties.CafPropertiesBase
import app.telemetry.TelemetryClient

class AttestationTrackerAdapter(
    private val tracker: TelemetryClient
) : AttestationReporter {

    override suspend fun submitEvent(event: CafEvent, properties: CafPropertiesBase) {
        tracker.trackEvent(event, properties)
    }

    /**
     * The callback goes to reportCrash unchanged; that call tells it whether the report was delivered.
     */
    override suspend fun submitCallback(message: String, callback: (Boolean) -> Unit) {
        tracker.reportCrash(message, callback)
    }
}
