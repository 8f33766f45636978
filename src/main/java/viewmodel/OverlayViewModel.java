package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * State of the upload flow's overlay dialog, which DocumentDetectorActivity observes.
 */
public class OverlayViewModel extends AndroidViewModel {

    public final MutableLiveData<Boolean> layoutVisible = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> progressVisible = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> overlayVisible = new MutableLiveData<>(false);
    /**
     * null while nothing is checked, then whether the file was accepted.
     */
    public final MutableLiveData<Boolean> overlayIcon = new MutableLiveData<>();
    public final MutableLiveData<String> hintText = new MutableLiveData<>();
    public final MutableLiveData<String> labelText = new MutableLiveData<>();
    public final MutableLiveData<Boolean> labelVisible = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> actionVisible = new MutableLiveData<>(false);
    public final MutableLiveData<String> buttonText = new MutableLiveData<>();
    /**
     * The user's answer in the overlay: true confirm, false cancel.
     */
    public final MutableLiveData<Boolean> decision = new MutableLiveData<>();

    public OverlayViewModel(@NonNull Application application) {
        super(application);
    }

    public void cancel() {
        decision.postValue(false);
    }

    public void confirm() {
        decision.postValue(true);
    }

    /**
     * Back to the empty overlay, with no answer pending.
     */
    public void reset() {
        progressVisible.postValue(false);
        overlayVisible.postValue(false);
        overlayIcon.postValue(null);
        hintText.postValue(null);
        labelText.postValue(null);
        labelVisible.postValue(false);
        actionVisible.postValue(false);
        decision.postValue(null);
    }

    /**
     * While a file is sent the overlay shows its progress and hides its verdict and its buttons.
     */
    public void setCapturing(boolean capturing) {
        progressVisible.postValue(capturing);
        actionVisible.postValue(!capturing);
        if (capturing) {
            overlayVisible.postValue(false);
            overlayIcon.postValue(null);
            labelVisible.postValue(false);
        }
    }

    public void setHint(String hint) {
        hintText.postValue(hint);
    }

    /**
     * The verdict on a file: its icon and label, and with a button text the buttons (the button
     * confirms, the cancel text cancels); without one no answer is asked for.
     */
    public void showResult(boolean accepted, String label, String button) {
        progressVisible.postValue(false);
        overlayIcon.postValue(accepted);
        overlayVisible.postValue(true);
        labelText.postValue(label);
        labelVisible.postValue(true);
        buttonText.postValue(button);
        actionVisible.postValue(button != null);
    }
}
