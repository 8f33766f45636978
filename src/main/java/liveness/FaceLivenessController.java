/*
 * Runs one face-liveness session. The constructor checks the region and allowed-origin settings,
 * builds an HTTP client and fetches a session token on a background runner. If the token is valid,
 * the capture launcher starts on the main thread. Both the capture success callback and the
 * capture failure callback submit the token, the user ids and any collected fingerprint to the
 * liveness endpoint. The signed result or the error then goes to the LivenessCallback. Each
 * terminal path (failure, cancel, result) marks SessionState inactive and calls cleanup, and the
 * auto-capture flag decides whether loading is shown through LoadingActivity or through listener
 * callbacks.
 */
package liveness;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.strings.StringLookup;

import com.ixritro.facelivenessiproov.input.FaceLiveness;
import com.ixritro.facelivenessiproov.output.FaceLivenessResult;
import com.ixritro.facelivenessiproov.output.failure.SDKFailure;
import com.ixritro.facelivenessiproov.output.fingerprint.Fingerprint;
import com.ixritro.facelivenessiproov.server.models.parameters.FaceLivenessParameters;
import com.ixritro.facelivenessiproov.server.models.parameters.TokenLivenessParameters;
import com.ixritro.facelivenessiproov.server.models.response.FaceLivenessResponse;
import com.ixritro.facelivenessiproov.server.models.response.ServerUnsuccessful;
import com.ixritro.facelivenessiproov.server.models.response.TokenLivenessResponse;
import com.ixritro.facelivenessiproov.viewmodel.LoadingActivity;
import com.jallelor.sdk.Canceler;
import com.jallelor.sdk.JalleLorCallbackLauncher;
import com.jallelor.sdk.core.exception.CameraPermissionException;
import com.jallelor.sdk.core.exception.JalleLorException;
import com.jallelor.sdk.core.exception.NetworkException;
import com.jallelor.sdk.core.exception.UnsupportedDeviceException;
import com.jallelor.sdk.returns.ClientResult;

import request.RequestFactory;
import state.SessionState;
import model.FailureType;
import model.LivenessCallback;
import fingerprint.FingerprintCollector;
import api.ApiClient;
import api.TaskRunner;
import service.LivenessService;
import retrofit2.Response;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Pattern;

public final class FaceLivenessController {
    /**
     * Runs the token fetch and the liveness submission off the main thread; cleanup shuts it down,
     * so it serves a single session.
     */
    private final TaskRunner taskRunner = new TaskRunner();
    /**
     * Bound to the main looper, so the posted launchJalleLor runs on the UI thread even though
     * fetchToken runs on the task runner.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final JalleLorCallbackLauncher launcher = new JalleLorCallbackLauncher();
    private final FaceLiveness config;
    private final String userId;
    private final Context context;
    private final LivenessCallback resultListener;
    private final RequestFactory requestFactory;
    private final FingerprintCollector fingerprintCollector;
    /**
     * Written only by setFingerprint, which is called only when the token response asks for a
     * device integrity check; otherwise it stays null and is sent as null.
     */
    private Fingerprint fingerprint;
    /**
     * Capture success and capture failure both go to onCaptureDone, so the server submission
     * decides the final outcome. Connection and progress events only drive loading callbacks.
     */
    private final JalleLorCallbackLauncher.Listener callback = new JalleLorCallbackLauncher.Listener() {
        @Override
        public synchronized void onCanceled(Canceler canceler) {
            FaceLivenessController.this.onCancelled();
        }

        @Override
        public synchronized void onConnected() {
            // In auto-capture mode, loading is shown through LoadingActivity by showLoading and
            // hideLoading, so these listener calls are skipped.
            if (!FaceLivenessController.this.config.isAutoCapture()) {
                FaceLivenessController.this.resultListener.onLoadingFinished();
            }
        }

        @Override
        public synchronized void onConnecting() {
            if (!FaceLivenessController.this.config.isAutoCapture()) {
                FaceLivenessController.this.resultListener.onLoadingStarted();
            }
        }

        @Override
        public synchronized void onError(JalleLorException jallelorException) {
            FaceLivenessController.this.handleError(jallelorException);
        }

        @Override
        public synchronized void onFailure(ClientResult.FailureResult failureResult) {
            FaceLivenessController.this.onCaptureDone();
        }

        @Override
        public synchronized void onProcessing(double progress, String message) {
            if (!FaceLivenessController.this.config.isAutoCapture()) {
                FaceLivenessController.this.resultListener.onLoadingStarted();
            }
        }

        @Override
        public synchronized void onSuccess(ClientResult.SuccessResult successResult) {
            FaceLivenessController.this.onCaptureDone();
        }
    };

    /**
     * Volatile because it is written during construction and by the background fetch, then read by
     * the main-thread launch and by the capture callbacks.
     */
    private volatile ApiClient tokenApi;
    private volatile TokenLivenessResponse tokenResponse;

    static {
        // The returned values are discarded; these lookups run once, when the class loads.
        StringLookup.get(-88852992050304L);
        StringLookup.get(-88805747410048L);
        StringLookup.get(-89059150480512L);
        StringLookup.get(-91657605694592L);
        StringLookup.get(-91760684909696L);
        StringLookup.get(-91275353605248L);
        StringLookup.get(-91412792558720L);
        StringLookup.get(-92168706802816L);
        StringLookup.get(-92108577260672L);
    }

    public FaceLivenessController(FaceLiveness config, String userId, Context context, LivenessCallback resultListener, FingerprintCollector fingerprintCollector) {
        this.config = config;
        this.userId = userId;
        this.context = context;
        this.resultListener = resultListener;
        this.requestFactory = new RequestFactory(config);
        this.fingerprintCollector = fingerprintCollector;

        // The region and origin checks run only for non-empty values. A failed check returns
        // before initClient, so no client is built and no token request is queued.
        if (!config.getRegion().isEmpty()) {
            // With a non-empty region, an empty allowed-origin list also fails here, because
            // matchesPins returns false for it.
            if (!matchesPins()) {
                fail(new SDKFailure(StringLookup.get(-89449992504448L), FailureType.CERTIFICATE_EXCEPTION));
                return;
            }

            if(!config.getRegion().contains(StringLookup.get(-89316848518272L))) {
                fail(new SDKFailure(StringLookup.get(-89278193812608L), FailureType.NETWORK_EXCEPTION));
                return;
            }
        }


        // A non-empty origin list must contain one specific looked-up entry, or the session fails
        // as a network failure.
        if(config.getAllowedOrigins().length != 0) {
            if(!Arrays.asList(config.getAllowedOrigins()).contains(StringLookup.get(-89931028841600L))) {
                fail(new SDKFailure(StringLookup.get(-89900964070528L), FailureType.NETWORK_EXCEPTION));
                return;
            }
        }

        // initClient must run first: it assigns tokenApi, which fetchToken reads on the background
        // thread.
        initClient();
        startTokenFetch();
    }

    /**
     * Shared failure exit: it deactivates the session, hides loading, reports the failure, then
     * stops the runner and clears pending main-thread posts.
     */
    private synchronized void fail(SDKFailure sdkFailure) {
        SessionState.INSTANCE.setActive(false);
        hideLoading();
        this.resultListener.onFailure(sdkFailure);
        cleanup();
    }

    private void setFingerprint(Fingerprint fingerprint) {
        this.fingerprint = fingerprint;
    }

    /**
     * Runs on the task runner and blocks on execute. The environment URL is sent only when an
     * environment is configured, otherwise null is sent.
     */
    private void submitLiveness(FaceLivenessParameters faceLivenessParameters) {
        try {
            Response response = ((LivenessService) tokenApi.getService()).submitLiveness(
                    config.getEndpoint(),
                    config.getEnvironment() != null ? resolveEnvironmentUrl() : null,
                    faceLivenessParameters
            ).execute();

            FaceLivenessResponse resultResponse = ((FaceLivenessResponse) response.body());

            // Even a successful HTTP body can carry an error message; only a null error message
            // yields the signed response.
            if (response.isSuccessful() && resultResponse != null) {
                hideLoading();

                if (resultResponse.getErrorMessage() == null) {
                    deliverResult(resultResponse.getSignedResponse());
                } else {
                    fail(new SDKFailure(resultResponse.getErrorMessage(), FailureType.TOKEN_EXCEPTION));
                }

            } else {
                hideLoading();
                // If the error body is empty, a looked-up default message is reported instead.
                String result = response.errorBody().string();
                fail(new SDKFailure(result.isEmpty() ? StringLookup.get(-88071308002432L)
                        : result, FailureType.TOKEN_EXCEPTION));
            }
        } catch (IOException | java.lang.RuntimeException e) {
            // The exception message may be null and is passed on as it is.
            fail(new SDKFailure(e.getMessage(), FailureType.TOKEN_EXCEPTION));
        } finally {
            // Runs on every exit from the try block, including when fail or deliverResult throws.
            cleanup();
        }
    }

    /**
     * Success exit: it mirrors fail, but loading has already been hidden by submitLiveness before
     * this is called.
     */
    private synchronized void deliverResult(String value) {
        SessionState.INSTANCE.setActive(false);
        this.resultListener.onSuccess(new FaceLivenessResult(value));
        cleanup();
    }

    /**
     * Passes only if every origin matches the looked-up pattern. For example, with 3 origins of
     * which 2 match, 2 != 3, so the result is false.
     */
    private boolean matchesPins() {
        if (config.getAllowedOrigins().length == 0) {
            return false;
        }
        int matches = 0;
        for (String certificate : config.getAllowedOrigins()) {
            if (Pattern.matches(StringLookup.get(-89699100607616L), certificate)) {
                matches++;
            }
        }
        return matches == config.getAllowedOrigins().length;
    }

    /**
     * Any environment other than THIRTY_DAYS falls through to the default prefix.
     */
    private String resolveEnvironmentUrl() {
        String urlPrefix;

        switch (config.getEnvironment()) {
            case THIRTY_DAYS:
                urlPrefix = StringLookup.get(-88402020484224L);
                break;
            default:
                urlPrefix = StringLookup.get(-88075602969728L);
                break;
        }

        return urlPrefix;
    }

    private synchronized void submitInBackground(FaceLivenessParameters livenessParameters) {
        this.taskRunner.execute(() -> submitLiveness(livenessParameters));
    }

    /**
     * Returns null only when the call threw; fetchToken then reports the failure.
     */
    private synchronized Response requestToken() {
        try {
            // The token request carries the caller's user id and the configured token URL.
            return ((LivenessService) this.tokenApi.getService()).requestToken(
                    this.config.getEndpoint(),
                    new TokenLivenessParameters(this.userId, this.config.getTokenUrl())
            ).execute();
        } catch (IOException | java.lang.RuntimeException e) {
            return null;
        }
    }

    /**
     * Maps the launcher exception subclass to a FailureType; any subclass not listed becomes
     * SERVER_EXCEPTION, and each branch ends in fail.
     */
    private synchronized void handleError(JalleLorException throwable) {
        SDKFailure failure;
        if (throwable instanceof NetworkException) {
            // A network exception with no message is reported as a network failure. A message
            // containing the looked-up text is reported as a certificate failure instead of a
            // network failure.
            if (throwable.getMessage() != null && throwable.getMessage()
                    .contains(StringLookup.get(-88367660745856L))) {
                failure = new SDKFailure(StringLookup.get(-88487919830144L), FailureType.CERTIFICATE_EXCEPTION);
            } else {
                failure = new SDKFailure(throwable.getMessage(), FailureType.NETWORK_EXCEPTION);
            }
        } else if (throwable instanceof UnsupportedDeviceException) {
            failure = new SDKFailure(throwable.getMessage(), FailureType.UNSUPPORTED_DEVICE);
        } else if (throwable instanceof CameraPermissionException) {
            failure = new SDKFailure(throwable.getMessage(), FailureType.CAMERA_PERMISSION);
        } else {
            failure = new SDKFailure(throwable.getMessage(), FailureType.SERVER_EXCEPTION);
        }
        fail(failure);
    }

    /**
     * Reached only after launchJalleLor, which fetchToken posts after storing a token response, so
     * tokenResponse is set here. The fingerprint is whatever setFingerprint has stored by this
     * point.
     */
    private synchronized void onCaptureDone() {
        showLoading();
        submitInBackground(new FaceLivenessParameters(tokenResponse.getToken(),
                config.getPlatform().getIdentifier(), userId, tokenResponse.getUserId(), fingerprint));
    }

    private synchronized void initClient() {
        // Loading is shown before the token fetch starts, so it covers the whole wait until
        // capture or failure.
        showLoading();
        Class<LivenessService> liveness = LivenessService.class;
        String baseUrl = ApiClient.buildBaseUrl(config.getApiUrl(), config.getAllowedOrigins());
        // The same 60-second timeout applies to both the token request and the liveness
        // submission, because both use this client.
        int timeoutSeconds = 60;
        tokenApi = new ApiClient(liveness, baseUrl, timeoutSeconds, context);
    }

    private synchronized void onCancelled() {
        SessionState.INSTANCE.setActive(false);
        hideLoading();
        this.resultListener.onCanceled();
        cleanup();
    }

    /**
     * Checks run in order: the call threw, then the HTTP result or a missing token, then the
     * looked-up server message, then the optional fingerprint collection, and only then the
     * launch.
     */
    private void fetchToken() {
        SDKFailure failure;
        try {
            Response response = requestToken();
            if (response == null) {
                failure = new SDKFailure(StringLookup.get(-87976818721920L), FailureType.TOKEN_EXCEPTION);
                fail(failure);
                return;
            }

            tokenResponse = (TokenLivenessResponse) response.body();
            // A successful response without a body or a token is treated like an HTTP error, and
            // its message is parsed from the error body.
            if (!response.isSuccessful() || tokenResponse == null || tokenResponse.getToken() == null) {
                ServerUnsuccessful error = ServerUnsuccessful.createFromJSON(response.errorBody());
                failure = new SDKFailure(error.getMessage(), FailureType.TOKEN_EXCEPTION);
                fail(failure);
                return;
            }

            // Matching this looked-up message counts as a server failure even when a token is
            // present. A null message throws here and is reported by the catch as a token failure.
            if (tokenResponse.getMessage().equals(StringLookup.get(-88191567086720L))) {
                failure = new SDKFailure(tokenResponse.getMessage(), FailureType.SERVER_EXCEPTION);
                fail(failure);
                return;
            }

            if (((TokenLivenessResponse) response.body()).isDeviceIntegrityCheck()) {
                // The collector reports its result through setFingerprint.
                fingerprintCollector.collect(this::setFingerprint);
            }

            if (tokenResponse.getToken() == null) {
                failure = new SDKFailure(StringLookup.get(-88921711527040L), FailureType.TOKEN_EXCEPTION);
                fail(failure);
                return;
            }

            // Capture starts on the main thread because this method runs on the task runner.
            this.mainHandler.post(this::launchJalleLor);

        } catch (Exception e) {
            // Any exception, including null dereferences in the checks above, is reported as a
            // token failure.
            failure = new SDKFailure(e.getMessage(), FailureType.TOKEN_EXCEPTION);
            fail(failure);
        }
    }

    private synchronized void startTokenFetch() {
        this.taskRunner.execute(this::fetchToken);
    }

    /**
     * Removing all main-handler messages drops a pending launchJalleLor post, so capture does not
     * start after the session has ended.
     */
    private void cleanup() {
        this.taskRunner.shutdown();
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    private synchronized void launchJalleLor() {
        // The listener is set before launch, so no launcher event arrives without a handler.
        this.launcher.setListener(this.callback);
        String region = this.config.getRegion();
        // A region equal, after trimming, to one looked-up value is swapped for another; any other
        // region is passed untrimmed.
        this.launcher.launch(this.context, Objects.equals(region.trim(), StringLookup.get(-89858014397568L)) ? StringLookup.get(-89879489234048L) : region, this.tokenResponse.getToken(), this.requestFactory.createOptions());
    }

    private synchronized void showLoading() {
        // Auto-capture uses LoadingActivity; otherwise the listener draws its own loading state.
        if (config.isAutoCapture()) {
            setLoadingVisible(true);
        } else {
            this.resultListener.onLoadingStarted();
        }
    }

    private synchronized void hideLoading() {
        if (config.isAutoCapture()) {
            setLoadingVisible(false);
        } else {
            this.resultListener.onLoadingFinished();
        }
    }

    /**
     * Each call starts a new LoadingActivity carrying the boolean as an extra.
     * FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
     */
    public synchronized void setLoadingVisible(boolean show) {
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.putExtra(StringLookup.get(-89742050280576L), show);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
