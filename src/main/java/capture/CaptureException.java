package capture;

/**
 * What the capture screen returns to the host when it ends on an error: the error it wraps
 * (a PermissionError, a CameraException2) is its cause.
 */
public class CaptureException extends Exception {

    public CaptureException(Exception error) {
        super(error.getMessage(), error);
    }
}
