/*
 * Runs the camera capture screen. It checks the camera permission, sends the configuration from
 * its arguments to CaptureViewModel, starts the camera preview, and turns button presses and
 * preview-screen results into view model events. A coroutine tied to the view lifecycle runs
 * collectCaptureEvents with this fragment. The internal methods below update the progress bar,
 * status text, preview navigation and error reporting. Results go back to the host through a
 * CaptureCallback taken from ErrorReference, and every method that touches the binding must run
 * between onCreateView and onDestroyView.
 */
package app.capture

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.action.PreviewAction
import app.callback.CaptureCallback
import app.callback.ErrorReference
import app.databinding.CaptureBinding
import app.feedback.R
import app.preview.PreviewFragment
import app.result.CaptureException
import capture.CaptureViewModel
import capture.CaptureViewModelBridge
import capture.collectCaptureEvents
import errors.CameraException2
import errors.PermissionError
import io.caf.sdk.documentdetector.internationalflow.flow.InternationalFlowConfiguration
import ui.text.LocalizedText
import java.io.File
import kotlinx.coroutines.launch

internal class CaptureFragment : Fragment() {
    /**
     * Null outside the view lifecycle, so any binding!! access then throws NullPointerException.
     */
    private var binding: CaptureBinding? = null
    private val requiredPermissions = listOf(Manifest.permission.CAMERA)
    /**
     * Resolved on first use, which needs the fragment to be attached to a context; it is handed to
     * CameraCaptureController.takePhoto.
     */
    private val internalFilesDir: File by lazy { requireContext().filesDir }

    internal val viewModel: CaptureViewModel by viewModels { CaptureViewModel.FACTORY }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        this.binding = CaptureBinding.inflate(inflater, container, false)

        // Registered on each view creation; a preview result of TRY_AGAIN sends the view model
        // back to Idle, while ACCEPT_PHOTO moves it to Ready.
        setFragmentResultListener("CAF_PREVIEW_FRAGMENT_RESULT_KEY") { _, result ->
            val action = readPreviewAction(result)
            val event = when (action) {
                PreviewAction.TRY_AGAIN -> CaptureEvent.Idle
                PreviewAction.ACCEPT_PHOTO -> CaptureEvent.Ready
            }
            viewModel.onEvent(event)
        }

        // The collection is cancelled when the view is destroyed and launched again with each new
        // view.
        viewLifecycleOwner.lifecycleScope.launch { collectCaptureEvents(this@CaptureFragment) }

        return binding!!.root
    }

    override fun onDestroyView() {
        CameraCaptureController.shutdownExecutor()
        // From here on setLoading, showStatusMessage and the other binding users must not be
        // called.
        binding = null
        super.onDestroyView()
    }

    // region View actions
    //----------------------------------------------------------------------------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()

        // Check permissions
        if (requiredPermissions.any { permission ->
                ContextCompat.checkSelfPermission(context, permission) != android.content.pm.PackageManager.PERMISSION_GRANTED
            }) {
            // Without the camera permission the screen reports PermissionError and stops, so no
            // configuration is read, no listeners are set and the preview never starts.
            callback.onError(PermissionError(Manifest.permission.CAMERA))
            return
        }

        // This is the first read of the lazy configuration. It throws IllegalArgumentException
        // when the arguments lack it.
        viewModel.onEvent(CaptureEvent.InitAndAttestation(configuration))

        binding!!.cancelButton.setOnClickListener { onCancelClicked(it) }
        binding!!.captureButton.setOnClickListener { onCaptureClicked(it) }

        // Posted to the view's message queue, so the preview starts after the current pass instead
        // of inside onViewCreated.
        binding!!.previewView.post { startPreview() }
    }
    //----------------------------------------------------------------------------------------------

    // region View Handlers
    //----------------------------------------------------------------------------------------------
    private fun onCaptureClicked(view: View) {
        // The button is re-enabled as soon as onEvent returns, so it stays disabled only during
        // the synchronous handling of Released.
        view.isEnabled = false
        viewModel.onEvent(CaptureEvent.Released)
        view.isEnabled = true
    }

    private fun onCancelClicked(view: View) {
        // Cancel goes straight to the host; the view model gets no event for it.
        callback.onCancel()
    }

    private fun startPreview() = CameraCaptureController.startPreview(
        requireContext(), this@CaptureFragment, binding!!.previewView
    )
    //----------------------------------------------------------------------------------------------
    // endregion

    // region ViewModel Actions
    //----------------------------------------------------------------------------------------------
    internal fun startDocumentDetector() = CameraCaptureController.takePhoto(
        requireContext(), getString(R.string.document_type), internalFilesDir, CaptureViewModelBridge(viewModel)
    )

    private fun readConfiguration(): InternationalFlowConfiguration {
        // Null arguments and a value of another type both end as null, which becomes
        // IllegalArgumentException; API 33+ uses the typed getSerializable, older APIs the
        // deprecated one plus a safe cast.
        val serializable = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable("CONFIGURATION_KEY", InternationalFlowConfiguration::class.java)
            } else {
                @Suppress("DEPRECATION") val it = args.getSerializable("CONFIGURATION_KEY")
                it as? InternationalFlowConfiguration
            }
        }
        return serializable ?: throw IllegalArgumentException(getString(R.string.configuration_missing_error))
    }

    private fun readPreviewAction(result: Bundle): PreviewAction {
        val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            result.getSerializable("CAF_PREVIEW_FRAGMENT_ACTION_KEY", PreviewAction::class.java)
        } else {
            @Suppress("DEPRECATION") val it = result.getSerializable("CAF_PREVIEW_FRAGMENT_ACTION_KEY")
            it as? PreviewAction
        }
        // A missing or wrongly typed action falls back to TRY_AGAIN, which the listener maps to
        // CaptureEvent.Idle.
        return serializable ?: PreviewAction.TRY_AGAIN
    }
    //----------------------------------------------------------------------------------------------
    // endregion

    // region Activity actions
    //----------------------------------------------------------------------------------------------
    internal fun setLoading(isLoading: Boolean) {
        // The progress bar and the capture button are never visible together, so no capture can be
        // pressed while loading.
        binding!!.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding!!.captureButton.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    internal fun showStatusMessage(message: LocalizedText) {
        val responseText = message.resolve(requireContext())
        // An empty resolved text hides the message view rather than showing a blank one.
        if (responseText.isEmpty()) {
            binding!!.messageView.visibility = View.GONE
        } else {
            binding!!.messageView.text = responseText
            binding!!.messageView.visibility = View.VISIBLE
        }
    }

    internal fun showPhotoPreview(photoPath: String) {
        // Does nothing when the fragment is not attached to an activity.
        val manager = activity?.supportFragmentManager ?: return
        // Swaps this fragment for PreviewFragment with the photo path; the back-stack entry lets
        // Back return here, and the listener above reads the answer under
        // CAF_PREVIEW_FRAGMENT_ACTION_KEY.
        manager.commit {
            replace(
                R.id.fragment_container,
                PreviewFragment::class.java,
                bundleOf("CAF_PREVIEW_FRAGMENT_PHOTO_KEY" to photoPath)
            )
            setReorderingAllowed(true)
            addToBackStack(null)
        }
    }
    //----------------------------------------------------------------------------------------------
    // endregion

    // region Error handling
    //----------------------------------------------------------------------------------------------
    internal fun handleErrorMessage(message: LocalizedText) {
        val context = requireContext()
        val text = message.resolve(context)
        // Reported through the same onError path as the permission failure, wrapped in
        // CameraException2.
        callback.onError(CameraException2(text))
    }

    // The flow's end (Cancel after the quality verification) reports CaptureException(0)
    // through onError, not onCancel.
    internal fun failWithException() {
        callback.onError(CaptureException(0))
    }
    //----------------------------------------------------------------------------------------------
    // endregion


    private val configuration by lazy { readConfiguration() }

    // The callback is looked up from the shared reference; without one the screen cannot report back.
    private val callback: CaptureCallback by lazy {
        // Resolved once on first use; a missing reference, a null from get() or an object that is
        // not a CaptureCallback throws IllegalStateException.
        ErrorReference.reference()?.get() as? CaptureCallback
            ?: throw IllegalStateException(getString(R.string.callback_missing_error))
    }

    companion object
}
