package com.jallelor.sdk.cameray;

import android.graphics.SurfaceTexture;
import android.util.Size;

import java.util.List;

/** Drives one opened camera: preview into a texture, frames to its callbacks. */
public interface CameraController {

    /** How the screen vibrates: the capture has finished, or starts over. */
    enum VibrateParams { FINISH, RESET }

    /** Told of each frame's capture result and of camera failures, on the camera thread. */
    interface Callback {
        void onCaptureResult(FrameSink exposure);

        void report(CameraError error);
    }

    /** The API the camera is driven through. */
    com.jallelor.sdk.cameray.Callback getCallback();

    CameraSession getSession();

    List<Size> getSupportedSizes();

    /** Opens the camera and starts the preview once a texture is set. */
    void start();

    /** Stops the preview and releases the camera. */
    void stop();

    void setPreviewTexture(SurfaceTexture texture);

    void runOnCameraThread(Runnable runnable);

    void setExposureLocked(boolean locked);

    /** The capture is not running: the preview goes on without holding exposure. */
    void onInactive();

    /** The capture is about to run. */
    void onReady();
}
