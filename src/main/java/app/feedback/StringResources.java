package app.feedback;

/**
 * String resource ids of the SDK's own messages.
 */
public final class StringResources {

    public static final int requestFailed = R.string.dd_error;
    public static final int unexpectedError = R.string.dd_unexpected_error;
    public static final int stabilityFailureMessage = R.string.dd_stability_failure;
    public static final int formatRefused = R.string.dd_upload_format_refused;
    public static final int fileTooLarge = R.string.dd_upload_too_large;
    public static final int loadingMessage = R.string.dd_loading;
    public static final int verifyingMessage = R.string.dd_checking;
    public static final int genericErrorMessage = R.string.dd_error;

    private StringResources() {
    }
}
