package app.http

import storage.FileSource

/**
 * Adapter that wraps PlatformHttpClient and implements ApiTransport.
 */
class HttpClientAdapter(
  private val platformHttpClient: PlatformHttpClient
) : ApiTransport {

  /**
   * Both calls switch to Dispatchers.IO inside PlatformHttpClient, so they can be awaited from any
   * coroutine context.
   */
  override suspend fun send(request: AttestationRequest): HttpResponse {
    // Delegate to PlatformHttpClient's async method
    return platformHttpClient.sendRequestAsync(request)
  }

  override suspend fun submit(
    request: AttestationRequest,
    file: FileSource,
    contentType: String
  ): HttpResponse {
    return platformHttpClient.uploadFileAsync(request, file, contentType)
  }
}
