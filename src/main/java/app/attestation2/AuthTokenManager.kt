/*
 * Keeps the credentials used to fetch attestation tokens. storeCredentials must run first, or
 * fetchAttestationToken throws. fetchAttestationToken sends the stored parameters with the current
 * token as previousAttestation and saves the token it gets back.
 */
package app.attestation2

import app.http.ApiEnvironment
import app.http.ApiTransport
import app.model.AttestationParams
import app.model.AttestationResponse
import app.request.AttestationEndpoint
import app.signing.RequestSigner
import kotlinx.serialization.json.Json

class AuthTokenManager(
    private val stage: ApiEnvironment,
    private val apiSecretKey: String,
) {
    var attestationToken: String? = null

    private var authToken: String? = null
    private var attestationData: AttestationParams? = null

    fun storeCredentials(
        headers: Map<String, String>?,
        body: String,
    ) {
        // Later calls change nothing once both values are set; if decoding yields null, the next
        // call tries again.
        if (authToken == null || attestationData == null) {
            // Throws a 400 ApiException when headers are null or have no Authorization entry,
            // before the body is decoded.
            authToken = headers?.get("Authorization") ?: throw ApiException(400, "Missing mobile token", headers.orEmpty())
            attestationData = Json.decodeFromString<AttestationParams?>(body)
        }
    }

    suspend fun fetchAttestationToken(
        transport: ApiTransport,
        createEndpoint: (ApiEnvironment, String?, Map<String, String>, String) -> AttestationEndpoint,
    ): Boolean {
        val body =
            Json.encodeToString<AttestationParams>(
                attestationData?.copy(previousAttestation = attestationToken)
                    ?: throw ApiException(400, "Missing attestation parameters", emptyMap()),
            )

        // A missing auth token is sent as an empty Authorization value.
        val headers = mapOf("Authorization" to (authToken ?: ""))

        val endpoint = createEndpoint(stage, attestationToken, headers, body)
        val result = transport.send(endpoint)
        val jsonBody = result.body

        // On failure or an empty body, the old token is kept, while a successful body that fails
        // to parse throws.
        return if (!result.isSuccessful || jsonBody == null) {
            false
        } else {
            attestationToken = Json.decodeFromString<AttestationResponse>(jsonBody).attestation
            true
        }
    }

    fun addSignature(
        body: String,
        headers: Map<String, String>?,
    ): Map<String, String> {
        val sig = RequestSigner.sign(body, apiSecretKey)
        // Content-Signature is added last, so it replaces any header with the same key.
        return headers.orEmpty() + mapOf("Content-Signature" to sig)
    }
}
