/*
 * Closed set of events for the capture screen: singleton objects signal plain transitions, while
 * data classes carry a photo file path or a localized message.
 */
package capture

import ui.text.LocalizedText

/** Events the capture screen reacts to. */
internal sealed interface CaptureEvent2 {
    object Reset : CaptureEvent2
    object Retry : CaptureEvent2
    data class ShowPreview(val filePath: String) : CaptureEvent2
    object Close : CaptureEvent2
    object Cancel : CaptureEvent2
    data class UpdateStatusMessage(val message: LocalizedText) : CaptureEvent2
    data class FinishWithError(val message: LocalizedText) : CaptureEvent2
}
