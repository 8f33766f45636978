package app.telemetry

import caf.crashlytics.CafTrackEvent
import caf.enums.CafEvent
import caf.enums.CafEventType
import caf.enums.Platform
import caf.enums.TrackingKind
import events.CafCrashlyticsEvent
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.properties.CafCrashlyticsProperties
import model.properties.CafPropertiesBase

/**
 * Sends tracked events and crash reports, as JSON, to the analytics server. The server's base URL
 * is read from the system property [BASE_URL_PROPERTY] at each send; with none set, nothing is
 * sent.
 */
class TelemetryClient(
    private val sessionId: String,
    private val platform: Platform,
    private val issuer: String,
    private val authKey: String?
) {

    companion object {
        const val BASE_URL_PROPERTY = "telemetry.baseUrl"
    }

    /**
     * Posts the event under the issuer as its user id; returns whether the server took it.
     */
    suspend fun trackEvent(event: CafEvent, properties: CafPropertiesBase): Boolean =
        post(CafTrackEvent(issuer, event, event.eventType, properties).toJsonString())

    /**
     * Posts a crash report, the message as its stack trace, and tells callback whether the server
     * took it.
     */
    suspend fun reportCrash(message: String, callback: (Boolean) -> Unit) {
        val crash = CafCrashlyticsEvent(issuer, CafEvent.CRASH, CafEventType.CRASH, CafCrashlyticsProperties(message))
        callback(post(crash.toJson()))
    }

    private suspend fun post(body: String): Boolean = withContext(Dispatchers.IO) {
        val baseUrl = System.getProperty(BASE_URL_PROPERTY) ?: return@withContext false
        try {
            val connection = URL("${baseUrl.trimEnd('/')}/${TrackingKind.TRACK.lowerName}")
                .openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("X-Session-Id", sessionId)
                connection.setRequestProperty("X-Platform", platform.lowerName)
                authKey?.let { connection.setRequestProperty("Authorization", it) }
                connection.outputStream.use { it.write(body.toByteArray()) }
                connection.responseCode in 200..299
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            false
        }
    }
}
