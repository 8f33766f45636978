package errors;

/**
 * The camera or the capture could not run; the message says why.
 */
public class CameraException2 extends Exception {

    public CameraException2(String message) {
        super(message);
    }
}
