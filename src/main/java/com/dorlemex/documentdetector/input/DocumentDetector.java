package com.dorlemex.documentdetector.input;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;

import config.DetectorConfig;
import environment.Environment;
import feedback.DocumentDetectorDefaults;
import feedback.LayoutIds;
import app.strings.ObfuscatedStrings;

/**
 * Configuration for the document capture flow, created through {@link Builder}.
 *
 * <p>Minimal usage:
 * <pre>
 * DocumentDetector config = new DocumentDetector.Builder(apiKey).build();
 * </pre>
 *
 * <p>Full usage with options:
 * <pre>
 * DocumentDetector config = new DocumentDetector.Builder(apiKey)
 *         .withAutoCapture(true)
 *         .withDocumentOptions(new DocumentOption[]{ new DocumentOption(DocumentType.CNH_FRONT) })
 *         .withCaptureTimings(new CaptureTiming[]{ new CaptureTiming(CaptureMode.AUTOMATIC, 30000L, true) })
 *         .withScoreThreshold(new ScoreThreshold(3.0))
 *         .withStrictMode(false)
 *         .withLogEnabled(true)
 *         .build();
 * </pre>
 */
public class DocumentDetector implements Serializable {

    /**
     * Resolved once when the class is initialised; every instance shares the same tag.
     */
    public static final String TAG = ObfuscatedStrings.decryptString(-964352715065L);

    private final String customerId;

    private final String apiKey;

    private final CaptureExtras captureExtras;
    private final DocumentMessages documentMessages;
    private final ActivityMessages instructionMessages;
    private final Resolution resolution;

    private final int startDelay;
    private final CaptureTiming[] captureTimings;

    private final int videoMaxMillis;
    private final int jpegQuality;

    private final int timeoutSeconds;
    /**
     * The only non-final field, so it can change after build(); it starts at 0 because the
     * constructor never assigns it.
     */
    private int retryCount;

    private final FrameCount frameCount;
    private final ScoreThreshold scoreThreshold;
    private final StabilityWindow stabilityWindow;

    private final boolean logEnabled;
    private final boolean blurCheckEnabled;
    private final boolean landscapeAllowed;
    private final boolean strictMode;

    private final boolean finished;

    private final boolean autoCapture;
    private final boolean videoEnabled;

    private final int compressionQuality;
    private final DocumentOption[] documentOptions;
    private final CustomStep[] customSteps;
    private final CaptureSettings captureSettings;
    private final String outputDirectory;
    private final UploadSettings uploadSettings;
    private final String secondaryUrl;
    private final String baseUrl;

    private final CafStage stage;
    private final AnalyticsConfig analyticsConfig;

    private final int minImageSize;

    /**
     * Read when the instance is constructed. Java deserialization restores the stored values
     * without rerunning these initialisers, so they describe the device that built the config.
     */
    private final String brand = android.os.Build.BRAND;
    private final String model = android.os.Build.MODEL;

    /**
     * Gets landscape allowed.
     *
     * @return the landscape allowed
     */
    public boolean isLandscapeAllowed() {
        return landscapeAllowed;
    }

    /**
     * Is log enabled boolean.
     *
     * @return the boolean
     */
    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * Is strict mode boolean.
     *
     * @return the boolean
     */
    public boolean isStrictMode() {
        return strictMode;
    }

    /**
     * Is blur check enabled boolean.
     *
     * @return the boolean
     */
    public boolean isBlurCheckEnabled() {
        return blurCheckEnabled;
    }

    /**
     * Sets retry count.
     *
     * @param retryCount the retry count
     */
    public void setRetryCount(int retryCount) {
        // Overwrites the count at any time without a range check; negative values are kept as
        // given.
        this.retryCount = retryCount;
    }

    /**
     * Gets retry count.
     *
     * @return the retry count
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Gets custom steps.
     *
     * @return the custom steps
     */
    public CustomStep[] getCustomSteps() {
        // May be null: the builder default is null and withCustomSteps stores null as given.
        return customSteps;
    }

    /**
     * Gets start delay.
     *
     * @return the start delay
     */
    public int getStartDelay() {
        return startDelay;
    }

    /**
     * Gets capture timings.
     *
     * @return the capture timings
     */
    public CaptureTiming[] getCaptureTimings() {
        // Returns the array the builder held, not a copy, so changes by the caller show up in this
        // config.
        return captureTimings;
    }

    /**
     * Gets jpeg quality.
     *
     * @return the jpeg quality
     */
    public int getJpegQuality() {
        return jpegQuality;
    }

    /**
     * Gets video max millis.
     *
     * @return the video max millis
     */
    public int getVideoMaxMillis() {
        return videoMaxMillis;
    }

    /**
     * Any value not listed falls through to PROD. A null stage would make the switch throw
     * NullPointerException, but the builder never holds null: it defaults to PROD and setStage
     * ignores null.
     */
    private static Environment toEnvironment(CafStage stage) {
        switch (stage) {
            case DEV:
                return Environment.DEV;
            case BETA:
                return Environment.BETA;
            case PROD:
            default:
                return Environment.PROD;
        }
    }

    /**
     * Gets document options.
     *
     * @return the document options
     */
    public DocumentOption[] getDocumentOptions() {
        return documentOptions;
    }

    /**
     * Gets analytics config.
     *
     * @return the analytics config
     */
    public AnalyticsConfig getAnalyticsConfig() {
        return analyticsConfig;
    }

    /**
     * Gets output directory.
     *
     * @return the output directory
     */
    public String getOutputDirectory() {
        // Null unless withOutputDirectory was called.
        return outputDirectory;
    }

    /**
     * Gets compression quality.
     *
     * @return the compression quality
     */
    public int getCompressionQuality() {
        return compressionQuality;
    }

    /**
     * Gets document messages.
     *
     * @return the document messages
     */
    public DocumentMessages getDocumentMessages() {
        return documentMessages;
    }

    /**
     * Gets api key.
     *
     * @return the api key
     */
    public String getApiKey() {
        return apiKey;
    }

    /**
     * Gets customer id.
     *
     * @return the customer id
     */
    public String getCustomerId() {
        return customerId;
    }

    /**
     * Gets instruction messages.
     *
     * @return the instruction messages
     */
    public ActivityMessages getInstructionMessages() {
        return instructionMessages;
    }

    /**
     * Gets capture extras.
     *
     * @return the capture extras
     */
    public CaptureExtras getCaptureExtras() {
        return captureExtras;
    }

    /**
     * Gets timeout seconds.
     *
     * @return the timeout seconds
     */
    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    /**
     * Gets resolution.
     *
     * @return the resolution
     */
    public Resolution getResolution() {
        return resolution;
    }

    /**
     * Gets frame count.
     *
     * @return the frame count
     */
    public FrameCount getFrameCount() {
        return frameCount;
    }

    /**
     * Gets score threshold.
     *
     * @return the score threshold
     */
    public ScoreThreshold getScoreThreshold() {
        return scoreThreshold;
    }

    /**
     * Gets stability window.
     *
     * @return the stability window
     */
    public StabilityWindow getStabilityWindow() {
        return stabilityWindow;
    }

    /**
     * Gets min image size.
     *
     * @return the min image size
     */
    public int getMinImageSize() {
        return minImageSize;
    }

    /**
     * The document server the accepted photos go to; null unless the builder's baseUrl was set.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Gets upload settings.
     *
     * @return the upload settings
     */
    public UploadSettings getUploadSettings() {
        return uploadSettings;
    }

    /**
     * Is finished boolean.
     *
     * @return the boolean
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * Is video enabled boolean.
     *
     * @return the boolean
     */
    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    /**
     * Is auto capture boolean.
     *
     * @return the boolean
     */
    public boolean isAutoCapture() {
        return autoCapture;
    }

    /**
     * Copies builder state, then validates. Some fields do not come from the builder:
     * captureExtras is always null, startDelay 0, finished false, and captureSettings a new
     * ImageCapture with its default pauses.
     */
    private DocumentDetector(Builder builder) {
        apiKey = builder.apiKey;
        customerId = builder.customerId;

        captureExtras = null;

        baseUrl = builder.baseUrl;
        secondaryUrl = builder.secondaryUrl;
        timeoutSeconds = builder.timeoutSeconds;
        compressionQuality = builder.compressionQuality;
        minImageSize = builder.minImageSize;
        documentOptions = builder.documentOptions;
        captureTimings = builder.captureTimings;
        frameCount = builder.frameCount;
        scoreThreshold = builder.scoreThreshold;
        stabilityWindow = builder.stabilityWindow;
        captureSettings = new ImageCapture();
        autoCapture = builder.autoCapture;
        videoEnabled = builder.videoEnabled;
        videoMaxMillis = builder.videoMaxMillis;
        documentMessages = builder.documentMessages;

        outputDirectory = builder.outputDirectory;
        jpegQuality = builder.jpegQuality;
        resolution = builder.resolution;

        instructionMessages = builder.instructionMessages;
        blurCheckEnabled = builder.blurCheckEnabled;
        uploadSettings = builder.uploadSettings;
        logEnabled = builder.logEnabled;
        startDelay = 0;
        finished = false;
        strictMode = builder.strictMode;
        landscapeAllowed = builder.landscapeAllowed;

        customSteps = builder.customSteps;
        stage = builder.stage;

        analyticsConfig = builder.analyticsConfig;

        // Runs before the checks below and writes a shared static, so even a build that throws
        // still switches the global environment to this builder's stage.
        DetectorConfig.environment = toEnvironment(builder.stage);
        // Rejects null or "" keys. TextUtils.isEmpty only checks length, so a key made of spaces
        // passes.
        if (apiKey == null || TextUtils.isEmpty(apiKey)) {
            throw new IllegalStateException(ObfuscatedStrings.decryptString(-552035854649L));
        }
        // Only null is rejected; an empty array passes this check.
        if (documentOptions == null) {
            throw new IllegalStateException(ObfuscatedStrings.decryptString(-680884873529L));
        }
        // Same rule as above: null fails, an empty array is accepted.
        if (captureTimings == null) {
            throw new IllegalStateException(ObfuscatedStrings.decryptString(-844093630777L));
        }
    }

    /**
     * Builder for {@link DocumentDetector}.
     * All setters return {@code this} so calls can be chained.
     */
    public static class Builder {
        /**
         * Final, so the key can only be given through the constructor.
         */
        private final String apiKey;
        private String customerId;

        private ActivityMessages instructionMessages;
        private DocumentMessages documentMessages = new DocumentMessages();

        private int timeoutSeconds;
        private Resolution resolution;
        /**
         * Defaults that later setters may replace. withFrameCount, withScoreThreshold and
         * withStabilityWindow store null as given, unlike the setters that ignore null.
         */
        private FrameCount frameCount = new FrameCount(5);
        private ScoreThreshold scoreThreshold = new ScoreThreshold(3.0);
        private StabilityWindow stabilityWindow = new StabilityWindow(2000, 0.5);

        private int jpegQuality;
        private int videoMaxMillis;
        private boolean videoEnabled;

        /**
         * Default three-stage sequence. withCaptureTimings replaces the whole array; stages are
         * never merged with these defaults.
         */
        private CaptureTiming[] captureTimings = {
                new CaptureTiming(CaptureMode.AUTOMATIC, 30000L, true),
                new CaptureTiming(CaptureMode.AUTOMATIC, 15000L, false),
                new CaptureTiming(CaptureMode.MANUAL, null, false)
        };

        private int compressionQuality;
        /**
         * No default document set, so build() throws until withDocumentOptions supplies a non-null
         * array.
         */
        private DocumentOption[] documentOptions = null;
        /**
         * Public fields with no setter; they are only non-null if assigned directly on the
         * builder.
         */
        public String baseUrl;
        public String secondaryUrl;
        private String outputDirectory;

        private boolean blurCheckEnabled;
        private boolean logEnabled;
        private boolean landscapeAllowed;
        private boolean autoCapture = true;

        private int minImageSize;
        private CafStage stage;

        private UploadSettings uploadSettings;
        private boolean strictMode;
        private CustomStep[] customSteps;
        private AnalyticsConfig analyticsConfig;

        /**
         * Creates a new builder pre-populated with default values.
         * The {@code apiKey} is required: {@link #build()} fails when it is null or empty.
         *
         * @param apiKey authentication key
         */
        public Builder(String apiKey) {
            // The key is not checked here; validation waits for build().
            this.apiKey = apiKey;
            this.customerId = null;
            this.timeoutSeconds = 60;
            this.minImageSize = DocumentDetectorDefaults.DEFAULT_MIN_IMAGE_SIZE;
            this.compressionQuality = LayoutIds.DEFAULT_COMPRESSION_QUALITY;
            this.instructionMessages = new ActivityMessages(false);
            this.videoEnabled = false;
            this.videoMaxMillis = 2000;
            // Assigned directly, so this default does not pass through the 80–100 check in
            // withJpegQuality.
            this.jpegQuality = 90;
            this.resolution = Resolution.FULL_HD;
            this.outputDirectory = null;
            this.blurCheckEnabled = true;
            // Builder default has automatic upload off; the no-arg UploadSettings constructor
            // would turn it on.
            this.uploadSettings = new UploadSettings(false);
            this.logEnabled = false;
            this.strictMode = false;
            this.landscapeAllowed = false;
            this.customSteps = null;
            // PROD is the default; build() copies it into DetectorConfig.environment.
            this.stage = CafStage.PROD;
            this.analyticsConfig = new AnalyticsConfig();
        }

        /**
         * Sets the output JPEG quality for captured images.
         * <p>
         * Accepted range is {@code 80} to {@code 100} inclusive. Values outside that range
         * are rejected immediately.
         *
         * @param jpegQuality JPEG quality (80–100). Default: 90.
         * @return this builder
         */
        public Builder withJpegQuality(int jpegQuality){
            // Fails at the setter, so build() never sees an out-of-range value: 79 and 101 throw,
            // 80 and 100 are kept.
            if (jpegQuality < 80 || jpegQuality > 100){
                throw new IllegalArgumentException(ObfuscatedStrings.decryptString(-410301933881L));
            }else {
                this.jpegQuality = jpegQuality;
            }
            return this;
        }

        /**
         * Enables or disables video capture and sets the max video length.
         *
         * @param enable    {@code true} to enable video capture
         * @param maxMillis maximum capture duration in milliseconds
         * @return this builder
         */
        public Builder withVideo(boolean enable, int maxMillis) {
            // Neither value is checked; maxMillis is stored even when enable is false.
            this.videoEnabled = enable;
            this.videoMaxMillis = maxMillis;
            return this;
        }

        /**
         * Sets the document types to capture.
         * Must not be {@code null} (the default); {@link #build()} throws otherwise.
         *
         * @param documentOptions array of {@link DocumentOption} entries
         * @return this builder
         */
        public Builder withDocumentOptions(DocumentOption[] documentOptions) {
            this.documentOptions = documentOptions;
            return this;
        }

        /**
         * Sets analytics configuration for this flow.
         * If not set, an internal default configuration is applied.
         *
         * @param config analytics configuration
         * @return this builder
         */
        public Builder withAnalyticsConfig(AnalyticsConfig config) {
            // Null keeps the current config rather than clearing it.
            if (config != null) {
                this.analyticsConfig = config;
            }
            return this;
        }

        /**
         * Sets the directory where captured files will be saved locally.
         *
         * @param outputDirectory absolute path to the output folder
         * @return this builder
         */
        public Builder withOutputDirectory(String outputDirectory) {
            this.outputDirectory = outputDirectory;
            return this;
        }

        /**
         * Sets the number of frames required for stability before capturing (default: 5).
         */
        public Builder withFrameCount(FrameCount frameCount) {
            this.frameCount = frameCount;
            return this;
        }

        /**
         * Overrides all screen messages shown to the user during capture.
         * Passing {@code null} is ignored and keeps the current messages unchanged.
         *
         * @param messages custom {@link DocumentMessages} instance
         * @return this builder
         */
        public Builder withDocumentMessages(DocumentMessages messages) {
            if (messages != null) {
                this.documentMessages = messages;
            }
            return this;
        }

        /**
         * Sets the total session timeout in seconds.
         * Default: 60 seconds.
         *
         * @param timeoutSeconds session timeout in seconds
         * @return this builder
         */
        public Builder withTimeoutSeconds(int timeoutSeconds) {
            // No range check; zero or negative values are stored as given.
            this.timeoutSeconds = timeoutSeconds;
            return this;
        }

        /**
         * Sets the classification score threshold used to accept a captured frame (default: 3.0).
         *
         * @param scoreThreshold the threshold to apply
         * @return this builder
         */
        public Builder withScoreThreshold(ScoreThreshold scoreThreshold) {
            this.scoreThreshold = scoreThreshold;
            return this;
        }

        /**
         * Associates all captures from this session with the given customer ID.
         *
         * @param customerId your internal identifier for the user
         * @return this builder
         */
        public Builder withCustomerId(String customerId) {
            this.customerId = customerId;
            return this;
        }

        /**
         * Enables or disables automatic capture (default: {@code true}).
         *
         * @param enabled {@code true} for automatic capture, {@code false} for manual
         * @return this builder
         */
        public Builder withAutoCapture(boolean enabled) {
            this.autoCapture = enabled;
            return this;
        }

        /**
         * Sets the messages of the instruction screen.
         *
         * @param messages custom {@link ActivityMessages}
         * @return this builder
         */
        public Builder withInstructionMessages(ActivityMessages messages) {
            // Unlike withDocumentMessages, null is stored here and replaces the default.
            this.instructionMessages = messages;
            return this;
        }

        /**
         * Selects the capture resolution (default: {@link Resolution#FULL_HD}).
         *
         * @param resolution the desired {@link Resolution}
         * @return this builder
         */
        public Builder withResolution(Resolution resolution) {
            this.resolution = resolution;
            return this;
        }

        /**
         * Configures how long the document must remain still and how much drift is allowed
         * before a frame is considered stable (default: 2000 ms / 0.5).
         *
         * @param stabilityWindow the stability parameters
         * @return this builder
         */
        public Builder withStabilityWindow(StabilityWindow stabilityWindow) {
            this.stabilityWindow = stabilityWindow;
            return this;
        }

        /**
         * Sets the minimum image dimension (in pixels) accepted by the SDK.
         *
         * @param minImageSize minimum width and height in pixels
         * @return this builder
         */
        public Builder withMinImageSize(int minImageSize) {
            this.minImageSize = minImageSize;
            return this;
        }

        /**
         * Controls PDF/image upload behaviour.
         * Pass {@code null} to keep the SDK default.
         *
         * @param uploadSettings upload configuration or null
         * @return this builder
         */
        public Builder withUploadSettings(UploadSettings uploadSettings) {
            if (uploadSettings != null) {
                this.uploadSettings = uploadSettings;
            }
            return this;
        }

        /**
         * Allows landscape orientation during capture (default: {@code false}).
         *
         * @param allowed {@code true} to allow landscape
         * @return this builder
         */
        public Builder withLandscapeAllowed(boolean allowed) {
            this.landscapeAllowed = allowed;
            return this;
        }

        /**
         * Enables verbose logging in the SDK (default: {@code false}).
         *
         * @param enabled {@code true} to enable SDK logs
         * @return this builder
         */
        public Builder withLogEnabled(boolean enabled) {
            this.logEnabled = enabled;
            return this;
        }

        /**
         * Enables or disables strict mode (default: {@code false}).
         */
        public Builder withStrictMode(boolean strictMode) {
            this.strictMode = strictMode;
            return this;
        }

        /**
         * Builds a {@link DocumentDetector} instance from the current builder state.
         * Throws {@link IllegalStateException} if {@code apiKey}, {@code documentOptions},
         * or {@code captureTimings} are missing or invalid.
         */
        public DocumentDetector build() {
            // Each call creates a new instance from the current state. Arrays and message objects
            // are shared by reference with every instance built from this builder.
            return new DocumentDetector(this);
        }

        /**
         * Enables or disables blur detection on captured frames (default: {@code true}).
         *
         * @param enabled {@code true} to activate blur detection
         * @return this builder
         */
        public Builder withBlurCheck(boolean enabled) {
            this.blurCheckEnabled = enabled;
            return this;
        }

        /**
         * Sets the SDK operating stage (PROD, BETA, DEV).
         * Pass {@code null} to keep the current stage.
         *
         * @param stage target stage
         * @return this builder
         */
        @Keep
        public Builder setStage(CafStage stage) {
            // Ignoring null is what keeps the stage handed to toEnvironment non-null.
            if (stage != null) {
                this.stage = stage;
            }
            return this;
        }

        /**
         * Injects custom capture steps into the flow.
         *
         * @param customSteps array of {@link CustomStep}
         * @return this builder
         */
        public Builder withCustomSteps(CustomStep[] customSteps) {
            this.customSteps = customSteps;
            return this;
        }

        /**
         * Sets the ordered list of capture stages and their individual timeouts.
         * Must not be {@code null}; {@link #build()} throws otherwise. Default:
         * <ol>
         *   <li>{@link CaptureMode#AUTOMATIC} / 30 s / enabled</li>
         *   <li>{@link CaptureMode#AUTOMATIC} / 15 s / disabled</li>
         *   <li>{@link CaptureMode#MANUAL} / no timeout / disabled</li>
         * </ol>
         *
         * @param captureTimings ordered array of {@link CaptureTiming}
         * @return this builder
         */
        public Builder withCaptureTimings(CaptureTiming[] captureTimings) {
            // Stored as given; only null is rejected, and only later in build().
            this.captureTimings = captureTimings;
            return this;
        }
    }
}
