package app.capture

import ui.text.LocalizedText

/** The outcome of taking a photo: the saved file's path, or why it failed. */
sealed class CaptureStatus {
    data class Success(val value: String) : CaptureStatus()
    data class Failure(val message: LocalizedText) : CaptureStatus()
}
