package com.jallelor.sdk.cameray;

/** A failure of the camera, with the kind of failure and the platform's message. */
public final class CameraError extends Exception {

    public enum ErrorCode {
        CAMERA_ERROR,
        CAMERA_DISCONNECTED
    }

    private final ErrorCode errorCode;

    public CameraError(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
