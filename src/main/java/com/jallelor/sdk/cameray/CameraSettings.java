package com.jallelor.sdk.cameray;

import android.content.Context;

/** Lists the cameras and makes the controller for one of them. */
public interface CameraSettings {
    CameraController createSession(Context context, CameraDevice cameraDevice, CameraController.Callback callback,
            CameraPreviewCallback cameraPreviewCallback, CameraSettings2 cameraSettings2);

    CameraSpecs getCameraSet(Context context, Callback api);

    CameraHardwareLevel getCameraMode(Context context);
}
