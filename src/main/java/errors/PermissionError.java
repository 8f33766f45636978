package errors;

/**
 * A permission the flow needs was denied; the message is the permission's name.
 */
public class PermissionError extends Exception {

    public PermissionError(String permission) {
        super(permission);
    }
}
