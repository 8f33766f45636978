/*
 * Opens a camera by index when constructed and sets NV21 preview at a chosen size, with a 30 fps
 * range where one exists. It then records the facing, orientation, size and focal length in a
 * CameraSession. All later camera work is posted to one handler thread, so texture and previewing
 * change only there. Preview begins as soon as a texture is set, and start and onReady only try
 * again. Each filled preview buffer is wrapped as a frame for the preview callback, and stop
 * releases the camera and ends the thread.
 */
package com.jallelor.sdk.cameray;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives a camera through the Camera1 API: NV21 preview buffers become frames. The camera is
 * opened here, since Camera1 tells its sizes only once open.
 */
final class Camera1Controller implements CameraController {
    private static final String TAG = "Camera1Controller";
    private final CameraController.Callback errorListener;
    private final CameraPreviewCallback previewCallback;
    private final Handler handler;
    private final Camera camera;
    private final CameraSession session;
    private SurfaceTexture texture;
    private boolean previewing;

    Camera1Controller(int index, CameraFacing lensFacing, CameraController.Callback callback,
            CameraPreviewCallback previewCallback, CameraSettings2 settings) {
        this.errorListener = callback;
        this.previewCallback = previewCallback;
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
        // If the camera cannot be opened, the new thread is quit and the failure leaves the
        // constructor as a CameraError.
        try {
            camera = Camera.open(index);
        } catch (RuntimeException e) {
            thread.quitSafely();
            throw sneakyThrow(new CameraError(CameraError.ErrorCode.CAMERA_ERROR, e.getLocalizedMessage()));
        }
        // A dead camera server is reported as a disconnect; every other error code is reported as
        // a general camera error.
        camera.setErrorCallback((error, cam) -> errorListener.report(new CameraError(
                error == Camera.CAMERA_ERROR_SERVER_DIED ? CameraError.ErrorCode.CAMERA_DISCONNECTED
                        : CameraError.ErrorCode.CAMERA_ERROR, "onError " + error)));
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        // This needs the camera already open, because getSupportedSizes reads its parameters.
        Size size = PreviewSizes.choose(getSupportedSizes());
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewFormat(ImageFormat.NV21);
        parameters.setPreviewSize(size.getWidth(), size.getHeight());
        // Without a range ending at 30 fps the camera keeps its default range.
        int[] fps = pick30Fps(parameters.getSupportedPreviewFpsRange());
        if (fps != null) {
            parameters.setPreviewFpsRange(fps[0], fps[1]);
        }
        camera.setParameters(parameters);
        session = new CameraSession(lensFacing, info.orientation, size, parameters.getFocalLength());
    }

    /** The range reaching 30 fps (in thousandths) with the widest span, else null. */
    private static int[] pick30Fps(List<int[]> ranges) {
        // Given [15000,30000], [30000,30000] and [7000,24000], only the first two end at 30000,
        // and the first wins with its lower minimum; a null or empty list gives null.
        int[] best = null;
        if (ranges != null) {
            for (int[] range : ranges) {
                if (range[1] == 30000 && (best == null || range[0] < best[0])) {
                    best = range;
                }
            }
        }
        return best;
    }

    @Override
    public com.jallelor.sdk.cameray.Callback getCallback() {
        return com.jallelor.sdk.cameray.Callback.CAMERA1;
    }

    @Override
    public CameraSession getSession() {
        return session;
    }

    @Override
    public List<Size> getSupportedSizes() {
        List<Size> sizes = new ArrayList<>();
        List<Camera.Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();
        if (previewSizes != null) {
            for (Camera.Size size : previewSizes) {
                sizes.add(new Size(size.width, size.height));
            }
        }
        return sizes;
    }

    @Override
    public void start() {
        handler.post(this::startPreview);
    }

    private void startPreview() {
        // This runs on the camera thread. With no texture it returns, and setPreviewTexture calls
        // it again once one is set; the previewing flag keeps a second call from queuing buffers
        // and starting twice.
        if (previewing || texture == null) {
            return;
        }
        // Width and height are captured for the frame lambda, so every frame is read at the
        // session's preview size.
        Size size = session.getPreviewSize();
        int width = size.getWidth();
        int height = size.getHeight();
        try {
            camera.setPreviewTexture(texture);
        } catch (IOException | RuntimeException e) {
            errorListener.report(new CameraError(CameraError.ErrorCode.CAMERA_ERROR, e.getLocalizedMessage()));
            return;
        }
        // NV21 holds a full-size luma plane plus half as many bytes of interleaved chroma, so a
        // 640 by 480 preview needs 460800 bytes. Only this one buffer is queued.
        camera.addCallbackBuffer(new byte[width * height * 3 / 2]);
        camera.setPreviewCallbackWithBuffer((data, cam) -> {
            FrameConverter frame = new FrameConverter(new Nv21Planes(data, width, height));
            // The buffer goes back to the camera before onFrame runs; with no buffer queued,
            // Camera1 drops preview frames.
            cam.addCallbackBuffer(data);
            previewCallback.onFrame(frame);
        });
        camera.startPreview();
        previewing = true;
    }

    @Override
    public void stop() {
        // The looper quits at the end, so work posted later no longer runs and this controller
        // cannot be started again.
        handler.post(() -> {
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
            previewing = false;
            handler.getLooper().quitSafely();
        });
    }

    @Override
    public void setPreviewTexture(SurfaceTexture texture) {
        handler.post(() -> {
            this.texture = texture;
            startPreview();
        });
    }

    @Override
    public void runOnCameraThread(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void setExposureLocked(boolean locked) {
        handler.post(() -> {
            Camera.Parameters parameters = camera.getParameters();
            // On cameras without auto-exposure lock the request has no effect.
            if (parameters.isAutoExposureLockSupported()) {
                parameters.setAutoExposureLock(locked);
                camera.setParameters(parameters);
            }
        });
    }

    @Override
    public void onInactive() {
        // Unlocking lets exposure follow the scene while no capture runs.
        setExposureLocked(false);
    }

    @Override
    public void onReady() {
        // This does nothing while the preview is already running or before a texture is set.
        start();
    }

    /**
     * Throws the given error as it is, checked or not, without the constructor declaring it; the
     * return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
