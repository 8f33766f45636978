package app.request

import app.http.ApiEnvironment
import app.http.AttestationRequest

/** POST documents/validation-international: the uploaded documents to validate. */
class ValidationRequest(
    stage: ApiEnvironment,
    attestationToken: String?,
    signature: Map<String, String>,
    body: String,
) : AttestationRequest(
    stage.getBaseUrl() + "documents/validation-international",
    HttpMethod.POST,
    attestationToken,
    signature,
    body,
)
