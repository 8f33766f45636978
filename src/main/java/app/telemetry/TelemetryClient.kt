package app.telemetry

import app.http.AttestationRequest
import app.http.PlatformHttpClient
import app.request.HttpMethod
import caf.crashlytics.CafTrackEvent
import caf.enums.CafEvent
import caf.enums.CafEventType
import caf.enums.Platform
import caf.enums.TrackingKind
import events.CafCrashlyticsEvent
import java.io.IOException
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

    private val http = PlatformHttpClient()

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

    private suspend fun post(body: String): Boolean {
        val baseUrl = System.getProperty(BASE_URL_PROPERTY) ?: return false
        val request = object : AttestationRequest(
            "${baseUrl.trimEnd('/')}/${TrackingKind.TRACK.lowerName}",
            HttpMethod.POST,
            headers = mapOf("X-Session-Id" to sessionId, "X-Platform" to platform.lowerName) +
                listOfNotNull(authKey?.let { "Authorization" to it }),
            body = body
        ) {}
        return try {
            http.sendRequestAsync(request).isSuccessful
        } catch (e: IOException) {
            false
        }
    }
}
