package app.http

/**
 * One HTTP reply: the status, the response headers and the body text (null when none was read).
 */
data class HttpResponse(
  val isSuccessful: Boolean,
  val status: Int,
  val headers: Map<String, String>,
  val body: String?
) {
  fun body(): String? = body
}
