package app.error

/** The message of a failed reply: its status, then the body the server sent, if any. */
object ErrorFormatter {
    fun format(status: Int, body: String?): String =
        if (body.isNullOrEmpty()) "Request Error: $status" else "Request Error: $status $body"
}
