package model;

/**
 * Kind of a liveness failure, sent to the host inside SDKFailure.
 */
public enum FailureType {
    CERTIFICATE_EXCEPTION,
    NETWORK_EXCEPTION,
    TOKEN_EXCEPTION,
    SERVER_EXCEPTION,
    UNSUPPORTED_DEVICE,
    CAMERA_PERMISSION
}
