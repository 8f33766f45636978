package viewmodel;

import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dorlemex.documentdetector.input.DocumentMessages;

import app.feedback.FeedbackIcons;
import common.ViewState;

/**
 * State of the capture screen. DocumentController writes it from its worker and camera threads
 * (postValue); DocumentDetectorActivity observes it.
 */
public class DocumentViewModel extends AndroidViewModel {

    public final MutableLiveData<Integer> progressState = new MutableLiveData<>(ViewState.DEFAULT_STATE);
    public final MutableLiveData<Drawable> previewDrawable = new MutableLiveData<>();
    public final MutableLiveData<Integer> captureIcon = new MutableLiveData<>(FeedbackIcons.NORMAL);
    public final MutableLiveData<String> titleText = new MutableLiveData<>();
    public final MutableLiveData<String> hintText = new MutableLiveData<>();
    public final MutableLiveData<Boolean> titleVisible = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> previewVisible = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> frameVisible = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> captureButtonVisible = new MutableLiveData<>(false);
    /**
     * Shows the scan button, with which the user takes the photo in a manual stage.
     */
    public final MutableLiveData<Boolean> processingVisible = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> progressBarVisible = new MutableLiveData<>(true);

    private volatile boolean scanRequested = false;
    private volatile boolean cancelled = false;

    public DocumentViewModel(@NonNull Application application, DocumentMessages.ViewData viewData) {
        super(application);
        titleText.setValue(viewData.title);
        hintText.setValue(viewData.hint);
    }

    /**
     * The scan button: the next frame is taken as the photo.
     */
    public synchronized void startScan() {
        scanRequested = true;
    }

    /**
     * Reads and clears a pending press of the scan button.
     */
    public synchronized boolean takeScanRequest() {
        boolean requested = scanRequested;
        scanRequested = false;
        return requested;
    }

    /**
     * True while a photo has been taken and waits for the preview's verdict.
     */
    public void setCaptureActive(boolean active) {
        captureButtonVisible.postValue(!active);
        if (!active) {
            captureIcon.postValue(FeedbackIcons.NORMAL);
            progressState.postValue(ViewState.DEFAULT_STATE);
        }
    }

    /**
     * Active means busy (loading, saving the photo): the progress bar shows instead of the
     * camera preview.
     */
    public void setActive(boolean active) {
        progressBarVisible.postValue(active);
        previewVisible.postValue(!active);
    }

    /**
     * The user closed the screen: no frame is scanned any more.
     */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * A document to scan: its title and guide image.
     */
    public void showDocument(String title, Drawable guide) {
        titleText.postValue(title);
        previewDrawable.postValue(guide);
        frameVisible.postValue(true);
        captureButtonVisible.postValue(true);
    }

    /**
     * A hint under the preview with the state its views take.
     */
    public void showFeedback(String hint, int state) {
        hintText.postValue(hint);
        progressState.postValue(state);
        captureIcon.postValue(state == ViewState.SUCCESS_STATE ? FeedbackIcons.SUCCESS
                : state == ViewState.ERROR_STATE ? FeedbackIcons.ERROR : FeedbackIcons.NORMAL);
    }

    public void setManual(boolean manual) {
        processingVisible.postValue(manual);
    }
}
