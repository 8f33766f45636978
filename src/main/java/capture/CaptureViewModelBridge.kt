/*
 * Forwards each CaptureEvent it is invoked with to the view model's onEvent.
 */
package capture

import app.capture.CaptureEvent

internal class CaptureViewModelBridge(
    private val viewModel: CaptureViewModel,
) : (CaptureEvent) -> Unit {
    override fun invoke(event: CaptureEvent) {
        viewModel.onEvent(event)
    }
}
