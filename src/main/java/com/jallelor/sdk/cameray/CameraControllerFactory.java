package com.jallelor.sdk.cameray;

import android.content.Context;

import com.jallelor.sdk.request.AssuranceRequest;

/**
 * Makes the controller of the first camera facing one of the given ways, in their order, through
 * the camera API the device's hardware level allows (Camera2 where a Camera2 front camera is
 * listed, else Camera1). The callback gets both the capture results and the frames.
 */
public final class CameraControllerFactory {
    private final CameraController.Callback callback;
    private final CameraSettings2 settings;
    private final CameraFacing[] facings;

    public <T extends CameraController.Callback & CameraPreviewCallback> CameraControllerFactory(
            AssuranceRequest request, T callback, CameraSettings2 settings, CameraFacing... facings) {
        this.callback = callback;
        this.settings = settings;
        this.facings = facings;
    }

    /** @throws CameraError when no camera faces any of the given ways. */
    public CameraController create(Context context) throws CameraError {
        CameraSettings cameras = CameraSettingsProvider.getSettings();
        CameraHardwareLevel level = cameras.getCameraMode(context);
        Callback api = level == null || level == CameraHardwareLevel.CAMERA1 ? Callback.CAMERA1 : Callback.CAMERA2;
        CameraDevice device = cameras.getCameraSet(context, api).findCamera(facings);
        if (device == null) {
            throw new CameraError(CameraError.ErrorCode.CAMERA_ERROR, "No camera facing " + java.util.Arrays.toString(facings));
        }
        return cameras.createSession(context, device, callback, (CameraPreviewCallback) callback, settings);
    }
}
