package capture

import com.dorlemex.documentdetector.input.DocumentOption
import model.CapturedDocument

/** Where the flow stands: the options to capture, the one at index, and the documents uploaded so far. */
data class CaptureState(
    val options: List<DocumentOption>,
    val currentOption: DocumentOption,
    val captured: List<CapturedDocument>,
    val label: String,
    val index: Int = 0,
)
