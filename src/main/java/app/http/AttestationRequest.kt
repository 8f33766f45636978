package app.http

import app.request.HttpMethod

/**
 * A request to the API. The attestation token, when set, travels as its Authorization header;
 * headers given here are set after it.
 */
abstract class AttestationRequest(
  val url: String,
  val method: HttpMethod,
  var attestationToken: String? = null,
  val headers: Map<String, String>? = null,
  val body: String? = null
) {
  val authorization: String?
    get() = attestationToken
}
