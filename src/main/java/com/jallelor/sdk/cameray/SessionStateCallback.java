/*
 * Handles the result of configuring a capture session for a Camera2Controller. On success, while
 * holding the controller's lock, it stores the session and starts the repeating request, unless
 * the camera device has been cleared. A failed configuration, or a CameraAccessException from
 * starting the request, is reported as a CAMERA_ERROR through the controller's error listener.
 */
package com.jallelor.sdk.cameray;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;

import com.jallelor.sdk.logging.IPLog;

final class SessionStateCallback extends CameraCaptureSession.StateCallback {
    private Camera2Controller controller;

    SessionStateCallback(Camera2Controller controller) {
        this.controller = controller;
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        // Taking the controller's lock makes the device check, session store and request start one
        // step relative to other code that takes the same lock.
        synchronized (Camera2Controller.getLock(controller)) {
            // A controller whose camera was closed meanwhile ignores the configured session.
            if (null == Camera2Controller.getCameraDevice(controller)) {
                return;
            }
            Camera2Controller.setCaptureSession(controller, session);
            try {
                Camera2Controller.startRepeatingRequest(controller);
            } catch (CameraAccessException e) {
                e.printStackTrace();
                // The session stays stored even when starting the request fails; only the error is
                // reported.
                controller.errorListener.report(new CameraError(CameraError.ErrorCode.CAMERA_ERROR, "startRepeatingRequest failed"));
            }
        }
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
        IPLog.d(Camera2Controller.getTag(), "CAMERA: onConfigureFailed");
        // Unlike onConfigured, this path neither takes the lock nor checks whether the camera
        // device is still set.
        controller.errorListener.report(new CameraError(CameraError.ErrorCode.CAMERA_ERROR, "onConfigureFailed"));
    }
}
