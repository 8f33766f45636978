package app.attestation2

/** A failed API call: the status, message and headers that the router answers with. */
class ApiException(
    val status: Int,
    message: String?,
    val headers: Map<String, String>,
) : Exception(message)
