package app.http

import storage.FileSource

/**
 * Sends the SDK's requests: a body request, or a file's bytes with the given content type.
 */
interface ApiTransport {
  suspend fun send(request: AttestationRequest): HttpResponse

  suspend fun submit(request: AttestationRequest, file: FileSource, contentType: String): HttpResponse
}
