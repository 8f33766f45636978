package app.feedback;

/**
 * String resource ids of the SDK's own messages.
 */
public final class StringResources {

    public static final int requestFailed = R.string.dd_error;

    private StringResources() {
    }
}
