package app.http

import storage.FileSource
import java.io.DataOutputStream
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.text.Charsets

open class PlatformHttpClient {
  private companion object

  private fun createConnection(
    request: AttestationRequest,
    contentType: String = "application/json"
  ): HttpURLConnection {
    val conn = URL(request.url).openConnection() as HttpURLConnection
    conn.requestMethod = request.method.name
    conn.setRequestProperty("Content-Type", contentType)

    // Add Authorization header if present
    request.authorization?.let { conn.setRequestProperty("Authorization", it) }

    // Add request-specific headers
    request.headers?.forEach { (key, value) ->
      conn.setRequestProperty(key, value)
    }
    return conn
  }

  private fun readResponse(conn: HttpURLConnection): HttpResponse {
    val statusCode = conn.responseCode
    val headers = readHeaders(conn)
    try {
      // Only 2xx counts as success. Other statuses are read from errorStream, because inputStream
      // throws for them.
      val isSuccessful = statusCode in 200..299
      // On a read failure of a non-2xx body the exception message becomes the body; a 2xx read
      // failure is rethrown
      val body = try {
        (if (isSuccessful) conn.inputStream else conn.errorStream)!!
          .bufferedReader()
          .use { it.readText() }
      } catch (e: Exception) {
        if (isSuccessful) throw e
        // A null stream fails the !! and ends up here too, so body may be null.
        e.message
      }

      return HttpResponse(
        isSuccessful = isSuccessful,
        status = statusCode,
        headers = headers,
        body = body
      )
    } finally {
      // Each connection serves one request and is disconnected once the response is read.
      conn.disconnect()
    }
  }

  private fun readHeaders(conn: HttpURLConnection): Map<String, String> {
    val result = mutableMapOf<String, String>()
    conn.headerFields.forEach { (key, values) ->
      if (values != null && values.isNotEmpty()) {
        // The status line has a null key and is stored under "". Repeated values are joined, e.g.
        // "a=1" and "b=2" become "a=1; b=2".
        result[key ?: ""] = values.joinToString("; ")
      }
    }
    return result
  }

  /**
   * Send a file's raw bytes with the given content type.
   * Auth and headers from AttestationRequest are used.
   */
  private fun postFile(
    request: AttestationRequest,
    file: FileSource,
    contentType: String
  ): HttpResponse {
    val conn = createConnection(request, contentType)
    conn.doOutput = true

    conn.outputStream.use { os ->
      DataOutputStream(os).use { stream ->
        copyFile(stream, file)
        stream.flush()
      }
    }
    // The output streams are closed before the response is read, so the whole file is sent first.
    return readResponse(conn)
  }

  /**
   * Send a simple request with optional JSON body.
   * Auth and headers from AttestationRequest are used.
   */
  private fun postBody(request: AttestationRequest): HttpResponse {
    val conn = createConnection(request)
    val body = request.body
    if (body != null) {
      conn.doOutput = true
      val jsonBytes = body.toByteArray(Charsets.UTF_8)
      conn.outputStream.use { it.write(jsonBytes) }
    }
    return readResponse(conn)
  }

  /**
   * Copies file content to output stream.
   */
  private fun copyFile(out: DataOutputStream, file: FileSource) {
    // This check runs before the file is opened, so a missing file raises IllegalArgumentException
    // instead of FileNotFoundException.
    if (!file.exists()) {
      throw IllegalArgumentException("File not found: ${file.name}")
    }
    FileInputStream(file.file).use { input ->
      val buffer = ByteArray(4096)
      var bytes = input.read(buffer)
      while (bytes != -1) {
        out.write(buffer, 0, bytes)
        bytes = input.read(buffer)
      }
    }
  }

  /**
   * Suspend function for async request sending.
   */
  suspend fun sendRequestAsync(request: AttestationRequest): HttpResponse =
    withContext(Dispatchers.IO) {
      postBody(request)
    }

  /**
   * Suspend function for async file upload.
   */
  suspend fun uploadFileAsync(
    request: AttestationRequest,
    file: FileSource,
    contentType: String
  ): HttpResponse =
    withContext(Dispatchers.IO) {
      postFile(request, file, contentType)
    }
}
