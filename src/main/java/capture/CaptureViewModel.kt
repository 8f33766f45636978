/*
 * Runs a multi-step document capture: the UI reports CaptureEvent values to onEvent, which updates
 * a private CaptureState and emits CaptureEvent2 values on events for the fragment to act on.
 * InitAndAttestation builds the step list once and runs the attestation handshake. A successful
 * PhotoStatus stores the photo's file path. Ready uploads that path, records the uploaded document
 * and then either moves to the next step or, after the last step, runs quality verification. The
 * state is read and replaced from coroutines on Dispatchers.IO.
 */
package capture

import app.capture.CaptureEvent
import app.capture.CaptureStatus
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import configuration.FlowConfiguration
import di.CaptureDependencies
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import model.CapturedDocument
import caf.outcome.Outcome
import app.feedback.StringResources
import ui.text.LocalizedText
import usecase.AttestationUseCase
import usecase.UploadUseCase
import usecase.VerifyQualityUseCase

internal class CaptureViewModel(
    private val attestationUseCase: AttestationUseCase,
    private val uploadUseCase: UploadUseCase,
    private val verifyQualityUseCase: VerifyQualityUseCase,
) : ViewModel() {

    /**
     * Set only by the first InitAndAttestation event. Any event that reads it before then, such as
     * Ready, throws UninitializedPropertyAccessException.
     */
    private lateinit var documentDetectorCaptureState: CaptureState

    /**
     * Created with no replay and no buffer: emit suspends until every current subscriber has taken
     * the value, and a value emitted with no subscriber is dropped.
     */
    private val eventMutableFlow: MutableSharedFlow<CaptureEvent2> = MutableSharedFlow()
    val events = eventMutableFlow.asSharedFlow()

    private var photoPath: String = ""

    companion object {
        @Suppress("UNCHECKED_CAST")
        val FACTORY = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // A new CaptureDependencies is built on each create call, and the three use cases
                // come from it.
                val dependencies = CaptureDependencies()

                return CaptureViewModel(
                    dependencies.attestationUseCase,
                    dependencies.uploadUseCase,
                    dependencies.verifyQualityUseCase
                ) as T
            }
        }
    }

    fun onEvent(event: CaptureEvent) {
        when (event) {
            is CaptureEvent.InitAndAttestation -> {
                val config = event.flowConfiguration

                // The check runs inside the coroutine, so a repeated InitAndAttestation after setup
                // sends no events at all.
                viewModelScope.launch(Dispatchers.IO) {

                    // The capture flow is set up only once.
                    if (::documentDetectorCaptureState.isInitialized) return@launch

                    // Close makes the fragment call setLoading(true); the Retry sent at the end of
                    // this block calls setLoading(false).
                    sendEvent(CaptureEvent2.Close)

                    sendEvent(CaptureEvent2.UpdateStatusMessage(LocalizedText.ResourceText(StringResources.loadingMessage)))

                    // The state is built before the handshake, so even after a failed handshake a
                    // repeated InitAndAttestation returns early.
                    initializeCaptureState(config)

                    // A failed handshake only sends FinishWithError; the block goes on, so the
                    // status update and Retry are still sent.
                    makeAttestationHandshake(config)

                    sendEvent(CaptureEvent2.UpdateStatusMessage(LocalizedText.DynamicString("")))

                    sendEvent(CaptureEvent2.Retry)
                }
            }
            is CaptureEvent.PhotoStatus -> {
                // Only Success and Failure send events; any other status is ignored.
                when (event.status) {
                    is CaptureStatus.Success -> {
                        val filePath = event.status.value
                        // The captured file path is kept here and later passed to uploadPhoto.
                        // Idle resets it to empty.
                        photoPath = filePath

                        sendEvent(CaptureEvent2.ShowPreview(filePath))
                    }
                    is CaptureStatus.Failure -> {
                        sendEvent(CaptureEvent2.FinishWithError(event.status.message))
                    }
                    else -> {}
                }
            }
            is CaptureEvent.Idle -> {
                photoPath = ""
            }
            is CaptureEvent.Released -> {
                // The fragment handles Reset by restarting the document detector.
                sendEvent(CaptureEvent2.Reset)
            }
            is CaptureEvent.Ready -> {
                // Example with options [A, B]: the first Ready uploads A's photo, appends a
                // document typed with A's type name and moves currentOption to B; the second Ready
                // appends B's document and, since B is last, runs verifyQuality.
                viewModelScope.launch(Dispatchers.IO) {
                    sendEvent(CaptureEvent2.Close)

                    sendEvent(CaptureEvent2.UpdateStatusMessage(LocalizedText.ResourceText(StringResources.loadingMessage)))

                    val uploadResult = uploadUseCase.uploadPhoto(photoPath)

                    when (uploadResult) {
                        is Outcome.Success -> {
                            // A null success value records nothing and leaves the step unchanged,
                            // but the status update and Retry below are still sent.
                            uploadResult.value?.run {

                                val state = documentDetectorCaptureState

                                val doc = CapturedDocument(
                                    bucket,
                                    key,
                                    state.currentOption.type.name
                                )

                                // Each successful upload adds exactly one document; the copy
                                // changes only captured, so the old state's currentOption is still
                                // the current one.
                                documentDetectorCaptureState = state.copy(captured = state.captured + doc)

                                if (state.currentOption == state.options.last()) {
                                    verifyQuality()
                                } else {
                                    advanceToNextStep()
                                }
                            }
                        }
                        is Outcome.Failure -> {
                            sendEvent(
                                CaptureEvent2.FinishWithError(
                                    uploadResult.message ?: LocalizedText.ResourceText(StringResources.genericErrorMessage)
                                )
                            )
                            // An upload failure returns before Retry, so nothing in this path
                            // sends the setLoading(false) that Close's setLoading(true) is paired
                            // with.
                            return@launch
                        }
                    }

                    sendEvent(CaptureEvent2.UpdateStatusMessage(LocalizedText.DynamicString("")))

                    sendEvent(CaptureEvent2.Retry)
                }
            }
        }
    }

    /**
     * Each event is emitted in its own coroutine on viewModelScope, so the caller does not wait
     * until subscribers have received it.
     */
    private fun sendEvent(event: CaptureEvent2) {
        viewModelScope.launch {
            eventMutableFlow.emit(event)
            yield()
        }
    }

    /**
     * Runs only after the upload for the last option; on success the fragment receives Cancel and
     * calls failWithException.
     */
    private suspend fun verifyQuality() {
        sendEvent(CaptureEvent2.UpdateStatusMessage(LocalizedText.ResourceText(StringResources.verifyingMessage)))

        // The state's label is passed as captureId.
        val verifyQualityResult = verifyQualityUseCase(
            captured = documentDetectorCaptureState.captured,
            captureId = documentDetectorCaptureState.label
        )

        when (verifyQualityResult) {
            is Outcome.Success -> {
                sendEvent(CaptureEvent2.Cancel)
            }
            is Outcome.Failure -> {
                sendEvent(
                    CaptureEvent2.FinishWithError(
                        verifyQualityResult.message ?: LocalizedText.ResourceText(StringResources.genericErrorMessage)
                    )
                )
            }
        }
    }

    /**
     * Called only when currentOption is not the last option, so nextIndex stays within options as
     * long as index tracks currentOption's position; for example, index 0 becomes 1 and
     * currentOption becomes options[1].
     */
    private fun advanceToNextStep() {
        val state = documentDetectorCaptureState

        val nextIndex = state.index + 1

        val nextOption = state.options[nextIndex]

        documentDetectorCaptureState = state.copy(index = nextIndex, currentOption = nextOption)
    }

    /**
     * Only a failure is acted on; the success value is not used.
     */
    private suspend fun makeAttestationHandshake(config: FlowConfiguration) {
        val handshakeResult = attestationUseCase.makeAttestationHandshake(
            config.attestationProvider,
            config.captureToken,
            config.captureId,
            config.attestType
        )

        if (handshakeResult is Outcome.Failure) {
            val message = handshakeResult.message ?: LocalizedText.ResourceText(StringResources.genericErrorMessage)

            sendEvent(CaptureEvent2.FinishWithError(message))
        }
    }

    private fun initializeCaptureState(config: FlowConfiguration) {
        // If the assembled list is empty, first() throws and no state is set.
        val documentToCapture = DocumentFlowAssembler.assemble(config)

        documentDetectorCaptureState = CaptureState(
            options = documentToCapture,
            currentOption = documentToCapture.first(),
            captured = listOf(),
            label = config.label
        )
    }
}
