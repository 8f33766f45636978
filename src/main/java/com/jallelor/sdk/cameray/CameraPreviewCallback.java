package com.jallelor.sdk.cameray;

/** Receives each preview frame the camera delivers, on the camera thread. */
public interface CameraPreviewCallback {
    void onFrame(CameraFrame2 frame);
}
