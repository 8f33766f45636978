package app.tracker

import caf.enums.CafEvent
import model.properties.CafPropertiesBase

/**
 * Where the analytics client sends tracked events and the crash handler sends crash reports.
 */
interface AttestationReporter {

    suspend fun submitEvent(event: CafEvent, properties: CafPropertiesBase)

    /**
     * Sends a crash report; callback receives whether it was delivered.
     */
    suspend fun submitCallback(message: String, callback: (Boolean) -> Unit)
}
