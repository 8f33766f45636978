package com.jallelor.sdk.cameray;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

final class SessionCaptureCallback extends CameraCaptureSession.CaptureCallback {
    private Camera2Controller controller;

    SessionCaptureCallback(Camera2Controller controller) {
        this.controller = controller;
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        // Runs for every completed frame of a repeating request, so a fresh FrameSink wraps each
        // result.
        controller.handleCaptureResult(new FrameSink(result));
    }
}
