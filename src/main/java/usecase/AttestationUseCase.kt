package usecase

import app.feedback.StringResources
import app.model.AttestationParams
import caf.outcome.Outcome
import caf.outcome.Outcome.Failure
import caf.outcome.Outcome.Success
import kotlinx.serialization.json.Json
import remote.DocumentApi
import ui.text.LocalizedText.DynamicString
import ui.text.LocalizedText.ResourceText

/**
 * The attestation handshake: sends the capture's token (as the mobile token) and its attestation
 * parameters to "attestations"; the gateway keeps the attestation token it gets for the later calls.
 */
class AttestationUseCase(private val service: DocumentApi) {

    suspend fun makeAttestationHandshake(
        attestationProvider: String,
        captureToken: String,
        captureId: String,
        attestType: Int,
    ): Outcome<Unit?> = try {
        val body = Json.encodeToString(
            AttestationParams(platform = attestationProvider, version = attestType, trackingId = captureId)
        )
        val response = service.endpoint().post("attestations", mapOf("Authorization" to captureToken), body)

        if (response.isSuccessful) Success(null) else Failure(ResourceText(StringResources.requestFailed))
    } catch (e: Throwable) {
        Failure(DynamicString(e.message ?: ""))
    }
}
