package model;

import com.ixritro.facelivenessiproov.output.FaceLivenessResult;
import com.ixritro.facelivenessiproov.output.failure.SDKFailure;

/**
 * The host's view of one liveness session: exactly one of onSuccess, onFailure or onCanceled ends
 * it; the loading calls come only when auto-capture is off.
 */
public interface LivenessCallback {
    void onSuccess(FaceLivenessResult result);

    void onFailure(SDKFailure failure);

    void onCanceled();

    void onLoadingStarted();

    void onLoadingFinished();
}
