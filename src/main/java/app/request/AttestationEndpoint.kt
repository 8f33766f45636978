package app.request

import app.http.ApiEnvironment
import app.http.AttestationRequest

/** POST attestations: the signed attestation parameters, answered with a new attestation token. */
class AttestationEndpoint(
    stage: ApiEnvironment,
    attestationToken: String?,
    signature: Map<String, String>,
    body: String,
) : AttestationRequest(stage.getBaseUrl() + "attestations", HttpMethod.POST, attestationToken, signature, body)
