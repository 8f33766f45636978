package com.jallelor.sdk.cameray;

import java.util.List;

/** The cameras one camera API lists, in its order. */
public final class CameraSpecs {
    private final Callback cameraSdk;
    private final List<CameraDevice> cameras;

    CameraSpecs(Callback cameraSdk, List<CameraDevice> cameras) {
        this.cameraSdk = cameraSdk;
        this.cameras = cameras;
    }

    public final Callback getCameraSdk() {
        return cameraSdk;
    }

    public final List<CameraDevice> getCameras() {
        return cameras;
    }

    /** The first camera facing the first of the given ways that any camera faces, else null. */
    public final CameraDevice findCamera(CameraFacing... facings) {
        return (CameraDevice) dispatch(new Object[]{this, facings}, 1, 1, System.identityHashCode(this));
    }

    /** The front camera, else null. */
    public final CameraDevice getFrontCamera() {
        return (CameraDevice) dispatch(new Object[]{this}, 495464458, -495464455, System.identityHashCode(this));
    }

    // The operation is picked by the sum of the first two keys: 3 the front camera, else a search
    // over the facings in args[1].
    public static Object dispatch(Object[] args, int key, int offset, int hash) {
        CameraSpecs specs = (CameraSpecs) args[0];
        CameraFacing[] facings = key + offset == 3 ? new CameraFacing[]{CameraFacing.FRONT} : (CameraFacing[]) args[1];
        for (CameraFacing facing : facings) {
            for (CameraDevice camera : specs.cameras) {
                if (camera.getLensFacing() == facing) {
                    return camera;
                }
            }
        }
        return null;
    }
}
