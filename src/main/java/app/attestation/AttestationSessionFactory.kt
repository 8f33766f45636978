/*
 * Builds attestation reporters on top of one telemetry client kept for the life of the process.
 * createSession asks createTracker for that client, which is built on the first call from the
 * session id, the mapped platform, the token's issuer and the auth key, and is reused after that.
 * Each session gets a new adapter around the same client.
 */
package app.attestation

import java.util.Base64
import org.json.JSONObject
import platform.PlatformInfo
import app.telemetry.TelemetryClient
import app.tracker.AttestationReporter
import app.tracker.AttestationTrackerAdapter
import caf.enums.Platform

object AttestationSessionFactory {

    private var client: TelemetryClient? = null

    // Reads the "iss" claim from the token's payload; empty when it can't be read.
    private fun extractIssuer(token: String): String = runCatching {
        // A token with no dot yields a single part, so parts[1] throws and runCatching returns the
        // empty string.
        val parts = token.split(Regex("\\.")).dropLastWhile { it.isEmpty() }
        val payload = String(Base64.getUrlDecoder().decode(parts[1]))
        JSONObject(payload).let { if (it.has("iss")) it.getString("iss") else "" }
    }.getOrDefault("")

    private fun createTracker(
        sessionId: String,
        platform: PlatformInfo,
        mobileToken: String,
        authKey: String?
    ): TelemetryClient {
        // Only the first call's arguments reach the client. Later sessions reuse it unchanged,
        // even if they pass a different id, platform, token or key.
        if (client == null) {
            val eventPlatform = when (platform) {
                PlatformInfo.REACT_NATIVE_ANDROID -> Platform.REACT_NATIVE_ANDROID
                PlatformInfo.FLUTTER_ANDROID -> Platform.FLUTTER_ANDROID
                else -> Platform.NATIVE_ANDROID
            }
            client = TelemetryClient(
                sessionId = sessionId,
                platform = eventPlatform,
                issuer = extractIssuer(mobileToken),
                authKey = authKey
            )
        }
        return client!!
    }

    fun createSession(
        sessionId: String,
        platform: PlatformInfo,
        mobileToken: String,
        authKey: String?
    ): AttestationReporter {

        val tracker = createTracker(sessionId, platform, mobileToken, authKey)
        return AttestationTrackerAdapter(tracker)
    }
}
