package controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.dorlemex.documentdetector.controller.server.DocumentServer;
import com.dorlemex.documentdetector.controller.server.model.response.DocumentQuality;
import com.dorlemex.documentdetector.input.CaptureMode;
import com.dorlemex.documentdetector.input.CaptureTiming;
import com.dorlemex.documentdetector.input.DocumentDetector;
import com.dorlemex.documentdetector.input.DocumentMessages;
import com.dorlemex.documentdetector.input.DocumentOption;
import com.dorlemex.documentdetector.input.FileFormat;
import com.dorlemex.documentdetector.input.UploadSettings;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.classifier.ImageClassifier;
import app.feedback.StringResources;
import app.sensor.SensorMonitor;
import capture.CaptureException;
import common.ViewIds;
import common.ViewState;
import errors.CameraException2;
import utils.FileUtils;
import utils.WindowUtils;
import viewmodel.DocumentViewModel;
import viewmodel.OverlayViewModel;

/**
 * Runs DocumentDetectorActivity's flow over its document options, one after the other.
 *
 * <p>Camera flow (a DocumentViewModel is given): the info dialog for the option, then the camera
 * preview and the scan. Each camera frame goes through the sensor check (SensorMonitor.isStable)
 * and the classifier (ImageClassifier.classify, whose result is the native detector's verdict
 * below); after as many good frames in a row as the FrameCount asks, the frame is saved as the
 * photo and the activity opens PreviewActivity with it. Accepted (and, where the configuration
 * names a document server, sent to it and passed by it), the next option follows, or the activity
 * ends with RESULT_OK, the photos' paths under {@link #EXTRA_PHOTO_PATHS} and the server's image
 * URLs under {@link #EXTRA_IMAGE_URLS}; retried or refused, the same option is scanned again.
 *
 * <p>The capture timings are stages: an AUTOMATIC stage ends after its timeout and the next one
 * starts; a stage that is not enabled skips the sensor check; in a MANUAL stage (or with auto
 * capture off) the scan button takes the photo.
 *
 * <p>Upload flow (an OverlayViewModel is given): the upload popup for each option, then
 * {@link #uploadFile} for the picked file: a file whose format or size the UploadSettings don't
 * allow is refused in the overlay with the reason, else it goes to the document server (when the
 * configuration names one) and the next option follows, or the activity ends as above. The
 * overlay's button after a refusal offers the popup again; its cancel closes the session.
 */
public class DocumentController {

    /**
     * The native detector's verdicts on a frame (JniHelper.check), and the classifier's failure.
     */
    public static final int DOCUMENT_FOUND = 0;
    public static final int NOTHING_FOUND = 1;
    public static final int MOVE_CLOSER = 2;
    public static final int MOVE_AWAY = 3;
    public static final int REPOSITION = 4;
    public static final int CLASSIFY_FAILED = 1000;

    public static final String EXTRA_PHOTO_PATHS = "com.dorlemex.documentdetector.PHOTO_PATHS";
    public static final String EXTRA_IMAGE_URLS = "com.dorlemex.documentdetector.IMAGE_URLS";

    private final DocumentDetectorActivity activity;
    private final DocumentDetector documentDetector;
    private final DocumentViewModel viewModel;
    private final OverlayViewModel overlayViewModel;
    private final DocumentMessages messages;
    private final List<DocumentOption> options = new ArrayList<>();
    private final ArrayList<String> photoPaths = new ArrayList<>();
    private final ArrayList<String> imageUrls = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable stageTimeout = this::nextStage;

    private SensorMonitor sensorMonitor;
    private ImageClassifier classifier;
    private ExecutorService analysisExecutor;
    private ProcessCameraProvider cameraProvider;
    private int optionIndex = 0;
    private volatile int stageIndex = 0;
    private volatile int goodFrames = 0;
    private volatile boolean timerRunning = false;
    private volatile boolean scanning = false;
    private volatile boolean closed = false;
    private String photoPath;
    private final Observer<Boolean> decisionObserver = this::onDecision;
    private volatile boolean refused = false;

    public DocumentController(DocumentDetectorActivity activity, DocumentDetector documentDetector,
                              DocumentViewModel viewModel, OverlayViewModel overlayViewModel) {
        this.activity = activity;
        this.documentDetector = documentDetector;
        this.viewModel = viewModel;
        this.overlayViewModel = overlayViewModel;
        this.messages = documentDetector.getDocumentMessages();
        for (DocumentOption option : documentDetector.getDocumentOptions()) {
            if (option.isEnabled()) {
                options.add(option);
            }
        }
        if (options.isEmpty()) {
            activity.runOnUiThread(this::finishFlow);
            return;
        }
        // Whichever way the activity ends (close button, back, finish), the sensors, the
        // classifier and the camera are released with it.
        mainHandler.post(() -> activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                close();
            }
        }));
        if (viewModel != null) {
            sensorMonitor = new SensorMonitor(activity, documentDetector.getFrameCount(), documentDetector.getScoreThreshold(),
                    documentDetector.getStabilityWindow(), activity, documentDetector);
            activity.postInfoDialog(currentOption());
        } else {
            mainHandler.post(() -> overlayViewModel.decision.observeForever(decisionObserver));
            activity.postPopupDialog(currentOption());
        }
    }

    private DocumentOption currentOption() {
        return options.get(optionIndex);
    }

    private CaptureTiming currentStage() {
        CaptureTiming[] timings = documentDetector.getCaptureTimings();
        return timings.length == 0 ? null : timings[Math.min(stageIndex, timings.length - 1)];
    }

    private boolean isManualStage() {
        CaptureTiming stage = currentStage();
        return !documentDetector.isAutoCapture() || (stage != null && stage.getMode() == CaptureMode.MANUAL);
    }

    /**
     * The info dialog's button: scans the current option from its first stage.
     */
    public void retry() {
        DocumentOption option = currentOption();
        viewModel.showDocument(messages.getFormatted(activity, option.getLabel(activity)),
                ContextCompat.getDrawable(activity, option.getIllustrationResId()));
        viewModel.showFeedback(messages.getHint(activity), ViewState.DEFAULT_STATE);
        stageIndex = 0;
        viewModel.setManual(isManualStage());
        startScanning();
        startCamera();
    }

    private void startScanning() {
        goodFrames = 0;
        viewModel.setCaptureActive(false);
        WindowUtils.keepScreenOn(activity.getWindow());
        scanning = true;
        startStageTimer();
    }

    private void startStageTimer() {
        CaptureTiming stage = currentStage();
        mainHandler.removeCallbacks(stageTimeout);
        timerRunning = false;
        if (stage != null && stage.getTimeoutMillis() != null && !isManualStage()) {
            mainHandler.postDelayed(stageTimeout, stage.getTimeoutMillis());
            timerRunning = true;
        }
    }

    private void nextStage() {
        timerRunning = false;
        if (stageIndex < documentDetector.getCaptureTimings().length - 1) {
            stageIndex++;
        }
        goodFrames = 0;
        viewModel.setManual(isManualStage());
        startStageTimer();
    }

    /**
     * Binds the camera preview and the frame analysis to the activity, once.
     */
    private void startCamera() {
        if (cameraProvider != null || closed) {
            return;
        }
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(activity);
        future.addListener(() -> {
            try {
                bindCamera(future.get());
            } catch (Exception e) {
                activity.reportError(new CaptureException(new CameraException2(String.valueOf(e.getMessage()))));
            }
        }, ContextCompat.getMainExecutor(activity));
    }

    private void bindCamera(ProcessCameraProvider provider) {
        if (closed) {
            return;
        }
        cameraProvider = provider;
        PreviewView previewView = activity.findViewById(ViewIds.previewView);
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        ImageAnalysis analysis = new ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888)
                .build();
        analysisExecutor = Executors.newSingleThreadExecutor();
        analysis.setAnalyzer(analysisExecutor, this::analyze);
        provider.unbindAll();
        provider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis);
    }

    private void analyze(ImageProxy image) {
        Bitmap frame;
        try {
            frame = image.toBitmap();
        } finally {
            image.close();
        }
        onFrame(frame);
    }

    /**
     * A camera frame: the sensor check, then the classifier, then {@link #onFrameResult}. In a
     * manual stage only a press of the scan button takes the frame.
     */
    public void onFrame(Bitmap frame) {
        if (!scanning || closed || viewModel.isCancelled()) {
            return;
        }
        if (!timerRunning && !isManualStage()) {
            mainHandler.post(() -> { if (!timerRunning && scanning) startStageTimer(); });
        }
        if (isManualStage()) {
            if (viewModel.takeScanRequest()) {
                takePhoto(frame);
            }
            return;
        }
        CaptureTiming stage = currentStage();
        if (stage != null && stage.isEnabled() && !sensorMonitor.isStable()) {
            goodFrames = 0;
            viewModel.showFeedback(sensorMonitor.getFailureMessage(), ViewState.ERROR_STATE);
            return;
        }
        if (classifier == null) {
            try {
                classifier = new ImageClassifier(activity.getApplicationContext());
            } catch (Exception e) {
                activity.reportError(new CaptureException(new CameraException2(String.valueOf(e.getMessage()))));
                scanning = false;
                return;
            }
        }
        onFrameResult(frame, classifier.classify(frame));
    }

    /**
     * Acts on the detector's verdict on a frame: a hint for the user, or, after enough good
     * frames in a row, the photo.
     */
    public void onFrameResult(Bitmap frame, int result) {
        if (!scanning || closed) {
            return;
        }
        if (result != DOCUMENT_FOUND) {
            goodFrames = 0;
            viewModel.showFeedback(resultMessage(result), ViewState.ERROR_STATE);
            return;
        }
        goodFrames++;
        viewModel.showFeedback(messages.getHoldSteady(activity), ViewState.SUCCESS_STATE);
        if (goodFrames >= requiredFrames()) {
            takePhoto(frame);
        }
    }

    private int requiredFrames() {
        return documentDetector.getFrameCount() == null ? 1 : Math.max(1, documentDetector.getFrameCount().getCount());
    }

    private String resultMessage(int result) {
        switch (result) {
            case MOVE_CLOSER:
                return messages.getMoveCloser(activity);
            case MOVE_AWAY:
                return messages.getMoveAway(activity);
            case REPOSITION:
                return messages.getReposition(activity);
            case NOTHING_FOUND:
            case CLASSIFY_FAILED:
            default:
                return messages.getNothingFound(activity);
        }
    }

    /**
     * Saves the frame as a JPEG of the configured quality (in the output directory, else the
     * cache) and opens the preview with it.
     */
    private void takePhoto(Bitmap frame) {
        scanning = false;
        mainHandler.removeCallbacks(stageTimeout);
        timerRunning = false;
        viewModel.setCaptureActive(true);
        viewModel.showFeedback(messages.getAnalyzing(activity), ViewState.SUCCESS_STATE);
        String dir = documentDetector.getOutputDirectory();
        File folder = dir != null ? new File(dir) : activity.getCacheDir();
        File file = new File(folder, currentOption().getType().name() + "_" + System.currentTimeMillis() + ".jpg");
        try {
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException(folder.getPath());
            }
            try (OutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, documentDetector.getJpegQuality(), out);
            }
        } catch (IOException e) {
            activity.reportError(new CaptureException(new CameraException2(String.valueOf(e.getMessage()))));
            return;
        }
        photoPath = file.getAbsolutePath();
        activity.runOnUiThread(() -> activity.openPreview(photoPath));
    }

    /**
     * PreviewActivity's verdict on the photo. An accepted photo goes to the document server when
     * the configuration names one (getBaseUrl), on a worker thread; without one it is kept as it
     * is.
     */
    public void onCaptureResult(boolean accepted) {
        String path = photoPath;
        photoPath = null;
        if (!accepted) {
            if (path != null) {
                new File(path).delete();
            }
            startScanning();
            return;
        }
        if (documentDetector.getBaseUrl() == null) {
            accept(path, null);
            return;
        }
        DocumentOption option = currentOption();
        viewModel.setActive(true);
        viewModel.showFeedback(messages.getChecking(activity), ViewState.DEFAULT_STATE);
        new Thread(() -> sendPhoto(path, option)).start();
    }

    /**
     * A photo the server refuses (poor quality, another document or side) or can't take is
     * dropped, and the same option is scanned again with the reason as the hint.
     */
    private void sendPhoto(String path, DocumentOption option) {
        String reason;
        try {
            DocumentServer server = new DocumentServer(documentDetector.getBaseUrl(), documentDetector.getApiKey());
            DocumentQuality quality = server.sendPhoto(new File(path), option.getType().name(), documentDetector.getCustomerId());
            if (Boolean.TRUE.equals(quality.isQualityOk()) && Boolean.TRUE.equals(quality.isDocTypeOk()) && Boolean.TRUE.equals(quality.isDocSideOk())) {
                activity.runOnUiThread(() -> accept(path, quality.getImageUrl()));
                return;
            }
            reason = Boolean.TRUE.equals(quality.isQualityOk()) ? option.getType().getWrongDocumentMessage(activity) : messages.getTooBlurry(activity);
        } catch (IOException | RuntimeException e) {
            reason = e.getMessage() != null ? e.getMessage() : activity.getString(StringResources.unexpectedError);
        }
        String hint = reason;
        new File(path).delete();
        activity.runOnUiThread(() -> {
            if (closed) {
                return;
            }
            viewModel.setActive(false);
            startScanning();
            viewModel.showFeedback(hint, ViewState.ERROR_STATE);
        });
    }

    private void accept(String path, String imageUrl) {
        if (closed) {
            return;
        }
        viewModel.setActive(false);
        photoPaths.add(path);
        if (imageUrl != null) {
            imageUrls.add(imageUrl);
        }
        optionIndex++;
        if (optionIndex < options.size()) {
            activity.postInfoDialog(currentOption());
        } else {
            finishFlow();
        }
    }

    /**
     * Every option done: the host gets RESULT_OK with the photos' paths.
     */
    private void finishFlow() {
        close();
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_PHOTO_PATHS, photoPaths);
        result.putStringArrayListExtra(EXTRA_IMAGE_URLS, imageUrls);
        activity.setResult(android.app.Activity.RESULT_OK, result);
        activity.finish();
    }

    /**
     * A picked file of the upload flow, for the current option: refused when UploadSettings don't
     * allow its format (by its name) or its size, else sent on a worker thread.
     */
    public void uploadFile(String path, String name, int sizeKB) {
        UploadSettings settings = documentDetector.getUploadSettings();
        FileFormat format = settings.getAllowedFormat(name);
        overlayViewModel.setCapturing(true);
        overlayViewModel.setHint(name);
        activity.resumeCapture();
        if (format == null) {
            refuse(activity.getString(StringResources.formatRefused, TextUtils.join(", ", settings.getAllowedFormats())));
            return;
        }
        if (!settings.isAllowedSize(sizeKB)) {
            refuse(activity.getString(StringResources.fileTooLarge, settings.getMaxFileSize()));
            return;
        }
        if (documentDetector.getBaseUrl() == null) {
            uploaded(path, null);
            return;
        }
        new Thread(() -> sendFile(path, FileUtils.getMimeType(format))).start();
    }

    private void sendFile(String path, String contentType) {
        try {
            String url = new DocumentServer(documentDetector.getBaseUrl(), documentDetector.getApiKey()).sendFile(new File(path), contentType);
            activity.runOnUiThread(() -> uploaded(path, url));
        } catch (IOException | RuntimeException e) {
            String reason = e.getMessage() != null ? e.getMessage() : activity.getString(StringResources.unexpectedError);
            activity.runOnUiThread(() -> refuse(reason));
        }
    }

    private void uploaded(String path, String url) {
        if (closed) {
            return;
        }
        overlayViewModel.showResult(true, currentOption().getLabel(activity), null);
        photoPaths.add(path);
        if (url != null) {
            imageUrls.add(url);
        }
        optionIndex++;
        if (optionIndex < options.size()) {
            activity.postPopupDialog(currentOption());
        } else {
            finishFlow();
        }
    }

    /**
     * The overlay shows why the file was not taken; its button offers the popup again.
     */
    private void refuse(String reason) {
        if (closed) {
            return;
        }
        refused = true;
        overlayViewModel.showResult(false, reason, messages.getRetry(activity));
    }

    /**
     * The overlay's answer: cancel closes the session, confirm after a refusal starts the option
     * again.
     */
    private void onDecision(Boolean confirmed) {
        if (confirmed == null || closed) {
            return;
        }
        if (!confirmed) {
            activity.closeSession();
        } else if (refused) {
            restart();
        }
    }

    /**
     * The upload flow offers the current option's popup again, over an empty overlay.
     */
    public void restart() {
        refused = false;
        overlayViewModel.reset();
        activity.postPopupDialog(currentOption());
    }

    /**
     * Back ends the session without a result.
     */
    public void handleBack() {
        close();
        activity.finish();
    }

    /**
     * The activity leaves the screen: the stage's clock stops until frames come again.
     */
    public void pause() {
        mainHandler.removeCallbacks(stageTimeout);
        timerRunning = false;
    }

    public void close() {
        closed = true;
        scanning = false;
        mainHandler.removeCallbacksAndMessages(null);
        WindowUtils.resetWindow(activity.getWindow());
        if (sensorMonitor != null) {
            sensorMonitor.unregister();
        }
        if (analysisExecutor == null) {
            releaseClassifier();
        } else if (!analysisExecutor.isShutdown()) {
            // Freed on the analysis thread, after the frame it may be classifying, so a classifier
            // made for that frame is freed too.
            analysisExecutor.execute(this::releaseClassifier);
        }
        if (cameraProvider != null) {
            ProcessCameraProvider provider = cameraProvider;
            activity.runOnUiThread(provider::unbindAll);
        }
        if (analysisExecutor != null) {
            analysisExecutor.shutdown();
        }
        if (overlayViewModel != null) {
            activity.runOnUiThread(() -> overlayViewModel.decision.removeObserver(decisionObserver));
        }
    }

    private void releaseClassifier() {
        if (classifier != null) {
            classifier.close();
        }
    }
}
