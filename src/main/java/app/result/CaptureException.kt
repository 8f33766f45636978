package app.result

/** The capture flow's end, reported to the host's onError with its code. */
class CaptureException(val code: Int) : Exception("Capture finished with code $code")
