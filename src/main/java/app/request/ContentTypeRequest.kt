package app.request

import app.http.ApiEnvironment
import app.http.AttestationRequest

/** POST uploads: asks for a put URL for a file of the content type in the body. */
class ContentTypeRequest(
    stage: ApiEnvironment,
    attestationToken: String?,
    signature: Map<String, String>,
    body: String,
) : AttestationRequest(stage.getBaseUrl() + "uploads", HttpMethod.POST, attestationToken, signature, body)
