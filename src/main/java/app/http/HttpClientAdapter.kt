package app.http

import network.AttestationRequest
import network.HttpResponse
import storage.FileSource
import transport.ApiTransport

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
  override suspend fun request(request: AttestationRequest): HttpResponse {
    // Delegate to PlatformHttpClient's async method
    return platformHttpClient.sendRequestAsync(request)
  }

  override suspend fun upload(
    request: AttestationRequest,
    file: FileSource,
    contentType: String
  ): HttpResponse {
    return platformHttpClient.uploadFileAsync(request, file, contentType)
  }
}
