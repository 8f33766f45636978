/*
 * Collects the view model's capture events while the fragment's view lifecycle is active and turns
 * each event into one fragment call: a preview, a detector restart, an error, a failure, a loading
 * toggle or a status text.
 */
package capture

import app.capture.CaptureFragment
import androidx.lifecycle.flowWithLifecycle

internal suspend fun collectCaptureEvents(fragment: CaptureFragment) {
    // flowWithLifecycle collects only while the lifecycle is at least STARTED and stops below it;
    // the shared flow keeps no replay, so events sent while stopped are not delivered later.
    fragment.viewModel.events.flowWithLifecycle(fragment.viewLifecycleOwner.lifecycle)
        .collect { event ->
            when (event) {
                is CaptureEvent2.ShowPreview -> {
                    fragment.showPhotoPreview(event.filePath)
                }
                is CaptureEvent2.Reset -> {
                    fragment.startDocumentDetector()
                }
                is CaptureEvent2.FinishWithError -> {
                    fragment.handleErrorMessage(event.message)
                }
                is CaptureEvent2.Cancel -> {
                    fragment.failWithException()
                }
                is CaptureEvent2.Retry -> {
                    fragment.setLoading(false)
                }
                is CaptureEvent2.Close -> {
                    fragment.setLoading(true)
                }
                is CaptureEvent2.UpdateStatusMessage -> {
                    fragment.showStatusMessage(event.message)
                }
            }
        }
}
