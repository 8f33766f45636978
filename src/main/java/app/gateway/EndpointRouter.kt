package app.gateway

import app.attestation2.ApiException
import app.attestation2.AttestationService
import app.attestation2.AuthTokenManager
import caf.enums.StageKeys
import app.error.ErrorFormatter
import app.files.DefaultPlatformFileHelper
import app.files.PlatformFileHelper
import app.http.ApiEnvironment
import app.http.ApiTransport
import app.http.HttpClientAdapter
import app.http.HttpResponse
import app.http.PlatformHttpClient
import app.model.AttestationResponse
import app.model.UploadRequest
import app.model.UploadResponse
import app.request.AttestationEndpoint
import app.request.ContentTypeRequest
import app.request.HttpMethod
import app.request.UrlRequest
import app.request.ValidationRequest
import document.upload.CafUploadDecoded
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive

/**
 * Router that directs incoming endpoint requests to appropriate handlers based on the endpoint.
 *
 * @property stage Stage environment.
 * @property platformFileHelper Helper for file system operations.
 * @property requestBuilder Builder for constructing requests.
 * @property httpClient Client to execute HTTP requests.
 */
class EndpointRouter internal constructor(
    private val stage: ApiEnvironment,
    private val platformFileHelper: PlatformFileHelper = DefaultPlatformFileHelper(),
    httpClient: ApiTransport = HttpClientAdapter(PlatformHttpClient()),
    apiSecretKey: String = StageKeys.keyFor(stage),
) : EndpointHandler {
    /**
     * One manager instance serves every route. It holds the token set after a successful
     * attestation, which the validation and upload routes then read.
     */
    private val requestBuilder = AuthTokenManager(stage, apiSecretKey)
    private val requestSender = AttestationService(
        httpClient,
        requestBuilder,
    )

    /**
     * Routes the request to the appropriate handler based on the endpoint.
     *
     * @param endpoint The API endpoint to route the request to.
     * @param headers The headers of the request.
     * @param body The body of the request.
     * @return HttpResponse containing the response data.
     */
    override suspend fun route(
        endpoint: String,
        headers: Map<String, String>?,
        body: String,
    ): HttpResponse =
        when (endpoint.lowercase()) {
            "attestations" -> submitAttestation(headers, body)
            "uploads" -> uploadFile(headers, body)
            "documents/validation-international" -> validateDocuments(headers, body)
            else -> HttpResponse(false, 404, emptyMap(), "Invalid endpoint: $endpoint")
        }

    /**
     * Submits an attestation request.
     *
     * @param headers Headers for the request.
     * @param body Body of the attestation request.
     * @return HttpResponse containing the attestation response.
     */
    private suspend fun submitAttestation(
        headers: Map<String, String>?,
        body: String,
    ): HttpResponse =
        try {
            // Runs before the token and signature below are read from the same manager, so they
            // are built after this request's credentials are stored.
            requestBuilder.storeCredentials(headers, body)
            val endpoint =
                AttestationEndpoint(
                    stage = stage,
                    attestationToken = requestBuilder.attestationToken,
                    signature = requestBuilder.addSignature(body, headers),
                    body = body,
                )

            val httpResponse = requestSender.requestAttestation(endpoint)
            checkResponse(httpResponse)

            // Replaces the stored token only after the status and body checks pass, so a failed
            // attestation leaves the previous token in place. The `!!` cannot fail here because
            // checkBody already rejected a null or empty body.
            requestBuilder.attestationToken =
                Json.decodeFromString<AttestationResponse>(httpResponse.body!!).attestation

            httpResponse
        } catch (e: Throwable) {
            // Every failure, including JSON decoding errors, becomes a non-success HttpResponse
            // rather than propagating to the caller.
            errorResponse(e)
        }

    /**
     * Validates documents using the provided headers and body.
     *
     * @param headers Headers for the request.
     * @param body Body of the validation request.
     * @return HttpResponse containing the validation response.
     */
    private suspend fun validateDocuments(
        headers: Map<String, String>?,
        body: String,
    ): HttpResponse =
        try {
            // Unlike attestation, this does not store credentials first. It signs with whatever
            // token the last successful attestation left in the manager.
            val endpoint =
                ValidationRequest(
                    stage = stage,
                    attestationToken = requestBuilder.attestationToken,
                    signature = requestBuilder.addSignature(body, headers),
                    body = body,
                )

            val httpResponse = requestSender.requestAttestation(endpoint)
            checkResponse(httpResponse)

            httpResponse
        } catch (e: Throwable) {
            errorResponse(e)
        }

    /**
     * Uploads a file using the provided headers and body.
     *
     * @param headers Headers for the request.
     * @param body Body of the upload request.
     * @return HttpResponse containing the upload response.
     */
    private suspend fun uploadFile(
        headers: Map<String, String>?,
        body: String,
    ): HttpResponse =
        try {
            // A body that does not decode as UploadRequest ends in a 500 response through
            // errorResponse.
            val uploadRequest = Json.decodeFromString<UploadRequest>(body)
            val contentTypeRequest =
                createContentTypeRequest(headers, uploadRequest.contentType)

            val contentTypeResponse = requestSender.requestAttestation(contentTypeRequest)
            checkResponse(contentTypeResponse)

            val uploadResponse =
                Json.decodeFromString<UploadResponse>(contentTypeResponse.body!!)
            // Null and empty URLs are both rejected. The error carries the content-type response's
            // status, which is already known to be 2xx here.
            if (uploadResponse.putUrl.isNullOrEmpty()) {
                throw ApiException(
                    contentTypeResponse.status,
                    "Request Error: Error with upload URL",
                    contentTypeResponse.headers,
                )
            }

            val urlRequest = createPutRequest(uploadResponse.putUrl)
            val fileSource = platformFileHelper.fileSource(uploadRequest.filePath)

            // The existence check runs after the upload URL has been obtained, so a missing file
            // still costs one content-type request.
            if (!fileSource.exists()) {
                throw ApiException(
                    contentTypeResponse.status,
                    "File not found at path: ${uploadRequest.filePath}",
                    contentTypeResponse.headers,
                )
            }

            val response =
                requestSender.submitAttestation(
                    urlRequest,
                    fileSource,
                    uploadRequest.contentType,
                )
            // Only the status is checked here, because the success body is built locally from
            // bucket and key rather than read from this response.
            checkStatus(response)

            val responseBody =
                Json.encodeToString<CafUploadDecoded>(
                    CafUploadDecoded(uploadResponse.bucket, uploadResponse.key),
                )

            // The status comes from the PUT, while the headers come from the content-type
            // response.
            HttpResponse(true, response.status, contentTypeResponse.headers, responseBody)
        } catch (e: Throwable) {
            errorResponse(e)
        }

    /**
     * Creates an error response based on the exception thrown.
     *
     * @param e The throwable exception.
     * @return HttpResponse containing error details.
     */
    private fun errorResponse(e: Throwable): HttpResponse {
        // Non-ApiException failures keep this prefixed message and map to 500. For example, "boom"
        // becomes "Internal Server Error: boom".
        var body = "Internal Server Error: ${e.message}"
        val status: Int
        var headers: Map<String, String> = emptyMap()

        if (e is ApiException) {
            status = e.status
            // An ApiException with a null message yields an empty body, not the prefixed text.
            body = e.message ?: ""
            headers = e.headers
        } else {
            status = 500
        }

        return HttpResponse(false, status, headers, body)
    }

    /**
     * Creates a PUT request with the given URL.
     *
     * @param url The URL for the PUT request.
     * @return UrlRequest for the PUT method.
     */
    private fun createPutRequest(url: String): UrlRequest = UrlRequest(url, HttpMethod.PUT)

    /**
     * Creates a content type request with the provided headers and content type.
     *
     * @param headers Headers for the request.
     * @param contentType The content type to be requested.
     * @return ContentTypeRequest for the content type.
     */
    private fun createContentTypeRequest(
        headers: Map<String, String>?,
        contentType: String,
    ): ContentTypeRequest {
        // The content type is written as an escaped JSON string literal
        val body = "{ \"contentType\": ${JsonPrimitive(contentType)} }"

        // The exact body string that is signed is also the one sent, so both must stay the same
        // value.
        return ContentTypeRequest(
            stage = stage,
            attestationToken = requestBuilder.attestationToken,
            signature = requestBuilder.addSignature(body, headers),
            body = body,
        )
    }

    /**
     * Checks the status of the response and the body of the response.
     *
     * @param response The HttpResponse to check.
     * @throws ApiException if the response status is not successful (200-299) or the body is empty.
     */
    private fun checkResponse(response: HttpResponse) {
        // Status is checked first, so a failing status with an empty body reports its own status
        // rather than the 500 from checkBody.
        checkStatus(response)
        checkBody(response)
    }

    /**
     * Checks if the response body is empty.
     *
     * @param response The HttpResponse to check.
     * @throws ApiException if the response body is empty.
     */
    private fun checkBody(response: HttpResponse) {
        // Null and "" both trigger this, and the error is always reported as 500 whatever the
        // response status.
        if (response.body.isNullOrEmpty()) {
            throw ApiException(
                500,
                "Request Error: Empty response body",
                response.headers,
            )
        }
    }

    /**
     * Checks if the response status is successful.
     *
     * @param response The HttpResponse to check.
     * @throws ApiException if the response status is not successful.
     */
    private fun checkStatus(response: HttpResponse) {
        // The range is inclusive, so 204 passes while 199 and 300 fail.
        if (response.status !in 200..299) {
            throw ApiException(
                response.status,
                ErrorFormatter.format(response.status, response.body),
                response.headers,
            )
        }
    }
}
