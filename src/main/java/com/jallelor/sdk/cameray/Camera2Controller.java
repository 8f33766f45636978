/*
 * Drives a camera device on its own handler thread. The constructor reads the camera's
 * characteristics and fixes orientation, preview size and focal length, and start opens the
 * device. Once it is open, a capture session is built over the ImageReader and, when one is set,
 * the preview texture. The repeating request is issued again through startRepeatingRequest, with
 * the auto-exposure lock taken from exposureLocked. The lock guards the device, session, reader
 * and surface list, and the static helpers give other classes of this package the same fields.
 */
package com.jallelor.sdk.cameray;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drives a camera through Camera2: a repeating preview request into the texture and a YUV
 * ImageReader whose images become frames; each capture result goes to the callback as a FrameSink.
 */
final class Camera2Controller implements CameraController {
    private static final String TAG = "Camera2Controller";
    /**
     * Guards cameraDevice, captureSession, imageReader and surfaces, since stop may run off the
     * camera thread.
     */
    private final Object lock = new Object();
    private final CameraManager cameraManager;
    private final String cameraId;
    final CameraController.Callback errorListener;
    private final CameraPreviewCallback previewCallback;
    private final CameraCharacteristics characteristics;
    private final CameraSession session;
    private final Handler handler;
    /**
     * The current session's output targets: the reader's surface first, then the texture's surface
     * if there is one.
     */
    private final List<Surface> surfaces = new ArrayList<>();
    private android.hardware.camera2.CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private ImageReader imageReader;
    private SurfaceTexture texture;
    private boolean exposureLocked;

    Camera2Controller(Context context, String cameraId, CameraFacing lensFacing, CameraController.Callback callback,
            CameraPreviewCallback previewCallback, CameraSettings2 settings) {
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        this.cameraId = cameraId;
        this.errorListener = callback;
        this.previewCallback = previewCallback;
        // This fails before the thread is started, so an unknown id leaves no thread behind.
        try {
            characteristics = cameraManager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            throw sneakyThrow(new CameraError(CameraError.ErrorCode.CAMERA_ERROR, e.getLocalizedMessage()));
        }
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
        // A missing orientation counts as 0 degrees, and a missing or empty focal-length list as
        // no focal length.
        Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        float[] focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        session = new CameraSession(lensFacing, sensorOrientation == null ? 0 : sensorOrientation,
                PreviewSizes.choose(getSupportedSizes()),
                focalLengths == null || focalLengths.length == 0 ? null : focalLengths[0]);
    }

    /**
     * These package-level helpers expose the tag and private fields to other classes of this
     * package, which reach them through a controller.
     */
    static String getTag() {
        return TAG;
    }

    static Object getLock(Camera2Controller controller) {
        return controller.lock;
    }

    static android.hardware.camera2.CameraDevice getCameraDevice(Camera2Controller controller) {
        return controller.cameraDevice;
    }

    static void setCaptureSession(Camera2Controller controller, CameraCaptureSession session) {
        controller.captureSession = session;
    }

    /** (Re)issues the preview request with the current targets, frame rate and exposure lock. */
    static void startRepeatingRequest(Camera2Controller controller) throws CameraAccessException {
        // Needs cameraDevice and captureSession set; reissueRequest checks the session under the
        // lock first. A new repeating request replaces the running one, so each call applies the
        // latest surfaces and exposure lock.
        CaptureRequest.Builder builder = controller.cameraDevice.createCaptureRequest(
                android.hardware.camera2.CameraDevice.TEMPLATE_PREVIEW);
        for (Surface surface : controller.surfaces) {
            builder.addTarget(surface);
        }
        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, FpsRangeSelector.selectFpsRange(controller.characteristics));
        builder.set(CaptureRequest.CONTROL_AE_LOCK, controller.exposureLocked);
        // Each capture result of this request goes to a SessionCaptureCallback on the camera
        // thread.
        controller.captureSession.setRepeatingRequest(builder.build(), new SessionCaptureCallback(controller), controller.handler);
    }

    void handleCaptureResult(FrameSink exposure) {
        // Forwards each capture result to the same callback that takes camera errors.
        errorListener.onCaptureResult(exposure);
    }

    @Override
    public com.jallelor.sdk.cameray.Callback getCallback() {
        return com.jallelor.sdk.cameray.Callback.CAMERA2;
    }

    @Override
    public CameraSession getSession() {
        return session;
    }

    @Override
    public List<Size> getSupportedSizes() {
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] sizes = map == null ? null : map.getOutputSizes(SurfaceTexture.class);
        // An absent configuration map gives an empty list; otherwise the result is a fixed-size
        // list view of the array.
        return sizes == null ? new ArrayList<>() : Arrays.asList(sizes);
    }

    @Override
    public void start() {
        // Opening runs on the camera thread, and the device callbacks arrive there too.
        handler.post(() -> {
            try {
                cameraManager.openCamera(cameraId, new android.hardware.camera2.CameraDevice.StateCallback() {
                    @Override
                    public void onOpened(android.hardware.camera2.CameraDevice camera) {
                        // The device is stored under the lock before the session is built from it.
                        synchronized (lock) {
                            cameraDevice = camera;
                        }
                        createCaptureSession();
                    }

                    @Override
                    public void onDisconnected(android.hardware.camera2.CameraDevice camera) {
                        // A lost or failed device is closed together with its session and reader
                        // before the error is reported.
                        stop();
                        errorListener.report(new CameraError(CameraError.ErrorCode.CAMERA_DISCONNECTED, "onDisconnected"));
                    }

                    @Override
                    public void onError(android.hardware.camera2.CameraDevice camera, int error) {
                        stop();
                        errorListener.report(new CameraError(CameraError.ErrorCode.CAMERA_ERROR, "onError " + error));
                    }
                }, handler);
            } catch (CameraAccessException | RuntimeException e) {
                // Open failures are reported rather than thrown, including a missing camera
                // permission, which arrives as a runtime exception.
                errorListener.report(new CameraError(CameraError.ErrorCode.CAMERA_ERROR, e.getLocalizedMessage()));
            }
        });
    }

    private void createCaptureSession() {
        synchronized (lock) {
            // Called from onOpened and from setPreviewTexture. If the texture comes first, that
            // call returns here and onOpened builds the full session. If the device opens first, a
            // reader-only session is built and then rebuilt once the texture arrives.
            if (cameraDevice == null) {
                return;
            }
            Size size = session.getPreviewSize();
            if (imageReader == null) {
                // Made once and kept across rebuilds until stop; it holds at most two images.
                imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.YUV_420_888, 2);
                imageReader.setOnImageAvailableListener(reader -> {
                    // Takes the newest image and drops older queued ones; the result is null when
                    // none is ready.
                    Image image = reader.acquireLatestImage();
                    if (image == null) {
                        return;
                    }
                    FrameConverter frame;
                    // The frame is built from the image before it is closed. The finally frees the
                    // reader's slot even if building fails, since a reader with both slots held
                    // stops delivering images.
                    try {
                        frame = new FrameConverter(image);
                    } finally {
                        image.close();
                    }
                    // onFrame runs after the image is closed, on the camera thread.
                    previewCallback.onFrame(frame);
                }, handler);
            }
            // Old texture surfaces are released; the reader's own surface belongs to the reader
            // and stays valid for reuse.
            for (Surface surface : surfaces) {
                if (surface != imageReader.getSurface()) {
                    surface.release();
                }
            }
            surfaces.clear();
            surfaces.add(imageReader.getSurface());
            if (texture != null) {
                // Sizes the texture's buffers to the chosen preview size, so the preview matches
                // the reader's frames.
                texture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                surfaces.add(new Surface(texture));
            }
            try {
                // A copy is passed, so later changes to surfaces leave the session's list
                // untouched; SessionStateCallback takes the outcome on the camera thread.
                cameraDevice.createCaptureSession(new ArrayList<>(surfaces), new SessionStateCallback(this), handler);
            } catch (CameraAccessException | RuntimeException e) {
                errorListener.report(new CameraError(CameraError.ErrorCode.CAMERA_ERROR, e.getLocalizedMessage()));
            }
        }
    }

    @Override
    public void stop() {
        synchronized (lock) {
            // Closed in the order session, device, reader. The fields are nulled, so a second stop
            // does nothing and reissueRequest returns early. The camera thread keeps running, so
            // start can open the device again with a fresh reader.
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
        }
    }

    @Override
    public void setPreviewTexture(SurfaceTexture texture) {
        handler.post(() -> {
            // A texture set before the device opens is kept and used when onOpened builds the
            // session.
            this.texture = texture;
            createCaptureSession();
        });
    }

    @Override
    public void runOnCameraThread(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void setExposureLocked(boolean locked) {
        handler.post(() -> {
            // The flag is stored first, so any request issued later carries it, even when no
            // session exists yet.
            exposureLocked = locked;
            reissueRequest();
        });
    }

    @Override
    public void onInactive() {
        setExposureLocked(false);
    }

    @Override
    public void onReady() {
        // Issues the repeating request again with the current surfaces and exposure lock, on the
        // camera thread.
        handler.post(this::reissueRequest);
    }

    private void reissueRequest() {
        synchronized (lock) {
            // Before a session is configured there is no request to replace.
            if (captureSession == null) {
                return;
            }
            try {
                startRepeatingRequest(this);
            } catch (CameraAccessException | RuntimeException e) {
                errorListener.report(new CameraError(CameraError.ErrorCode.CAMERA_ERROR, e.getLocalizedMessage()));
            }
        }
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
