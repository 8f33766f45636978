package app.callback

/** The host's callback: the flow's end and its errors come through onError, a cancel through onCancel. */
interface CaptureCallback {
    fun onError(error: Exception)
    fun onCancel()
}
