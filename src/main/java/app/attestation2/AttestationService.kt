/*
 * Sends attestation API requests and, when the response counts as a 403, asks AuthTokenManager for
 * a new attestation token and retries once. Both public methods send first, then hand the response
 * and a retry lambda to sendWithTokenRefresh. The token manager builds its signed refresh endpoint
 * through getAttestationsEndpoint.
 */
package app.attestation2

import app.http.ApiEnvironment
import app.http.ApiTransport
import app.http.AttestationRequest
import app.http.HttpResponse
import app.request.AttestationEndpoint
import storage.FileSource

class AttestationService(
    private val httpClient: ApiTransport,
    private val tokenManager: AuthTokenManager,
) {
    private fun getAttestationsEndpoint(
        stage: ApiEnvironment,
        attestationToken: String?,
        headers: Map<String, String>,
        body: String,
    ): AttestationEndpoint {
        // The signature is computed over this exact body string, which is then passed on
        // unchanged.
        val updatedHeaders = tokenManager.addSignature(body, headers)
        return AttestationEndpoint(stage, attestationToken, updatedHeaders, body)
    }

    /** Perform API request with automatic 403 attestation refresh */
    suspend fun requestAttestation(req: AttestationRequest): HttpResponse {
        val res = httpClient.send(req)

        return sendWithTokenRefresh(res) {
            // fetchAttestationToken only stores the new token in the manager, so it is copied onto
            // the request before resending.
            req.attestationToken = tokenManager.attestationToken
            httpClient.send(req)
        }
    }

    /** Submit file upload with automatic 403 attestation refresh */
    suspend fun submitAttestation(
        req: AttestationRequest,
        file: FileSource,
        signerName: String,
    ): HttpResponse {
        val res = httpClient.submit(req, file, signerName)

        return sendWithTokenRefresh(res) {
            httpClient.submit(req, file, signerName)
        }
    }

    /** Retry a request if the result indicates a 403 and we can refresh the attestation token */
    private suspend fun sendWithTokenRefresh(
        initialResult: HttpResponse,
        retry: suspend () -> HttpResponse,
    ): HttpResponse {
        // Status -1 also counts when any header value contains "403 Forbidden", for example
        // "HTTP/1.1 403 Forbidden".
        val is403 =
            initialResult.status == 403 ||
                (initialResult.status == -1 && initialResult.headers.values.any { it.contains("403 Forbidden") })

        if (!is403) return initialResult

        val refreshed =
            tokenManager.fetchAttestationToken(httpClient, this::getAttestationsEndpoint)

        // The retry runs at most once; if the refresh fails, the original response is returned.
        return if (refreshed) retry() else initialResult
    }
}
