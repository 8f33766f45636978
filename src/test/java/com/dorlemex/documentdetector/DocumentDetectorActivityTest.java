/*
 * Drives DocumentDetectorActivity under Robolectric with a DocumentDetector config for one CNH
 * front option. The scanning helper grants the permission, registers a back camera, confirms the
 * info dialog and waits for CameraX, after which each test feeds the controller a frame. The
 * checks cover the hint text, the preview activity that is launched, and the activity's result.
 * The photo test follows an accepted frame through the preview screen to the copy the server
 * keeps, and the last test denies the permission and reads the error from the result.
 */
package com.dorlemex.documentdetector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.dorlemex.documentdetector.controller.utils.JniHelper;
import com.dorlemex.documentdetector.input.DocumentDetector;
import com.dorlemex.documentdetector.input.DocumentOption;
import com.dorlemex.documentdetector.input.DocumentType;
import com.dorlemex.documentdetector.input.FrameCount;
import com.google.common.util.concurrent.ListenableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import app.strings.ObfuscatedStrings;
import capture.CaptureException;
import common.ViewIds;
import controller.DocumentController;
import errors.PermissionError;
import stubs.StubServer;

/**
 * Starts the real capture screen. The camera opens but gets no frames here, and the model can't
 * run: the test hands the controller a frame with the verdict the native detector (the stand-in
 * library) gives on a model output map that the test makes, through
 * DocumentController.onFrameResult. The accepted photo goes to the stand-in document server.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentDetectorActivityTest {

    /**
     * Permission name granted by scanning and denied in the last test, where the error's message
     * must equal it.
     */
    private static final String CAMERA = ObfuscatedStrings.decryptString(-15412622698809L);

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the config with an API key, one CNH front option and a frame count of 1, then runs
     * the activity through setup().
     */
    private ActivityController<DocumentDetectorActivity> start(String server) {
        DocumentDetector.Builder builder = new DocumentDetector.Builder("key")
                .withDocumentOptions(new DocumentOption[]{new DocumentOption(DocumentType.CNH_FRONT)})
                .withFrameCount(new FrameCount(1));
        // baseUrl is assigned as a field after the builder calls; a null server leaves it null,
        // for tests that never upload.
        builder.baseUrl = server;
        DocumentDetector config = builder.build();
        Intent intent = new Intent(app, DocumentDetectorActivity.class)
                .putExtra(ObfuscatedStrings.decryptString(-14991715903801L), config);
        return Robolectric.buildActivity(DocumentDetectorActivity.class, intent).setup();
    }

    /**
     * A back camera for CameraX to bind the preview and the analysis to. Robolectric opens it but
     * gives it no frames.
     */
    private void addBackCamera() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics camera = Shadow.extract(characteristics);
        // Marked as back-facing so a back-camera selection can pick it.
        camera.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        camera.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        camera.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        // Sizes within Robolectric's screen, which bounds the preview's.
        camera.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, new Size(320, 240))
                .addOutputSize(ImageFormat.PRIVATE, new Size(320, 240)).build());
        // Registered as camera 0 with the application's shadow CameraManager.
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
    }

    /** A model output map with a document in the middle of the frame. */
    private static float[] centredDocument() {
        // 48 by 48 cells in row-major order, so cell (r, c) sits at r * 48 + c.
        float[] map = new float[48 * 48];
        // Rows 12 to 35 and columns 8 to 39 form a 24 by 32 block centred on the map, 768 of the
        // 2304 cells, one third of the map.
        for (int r = 12; r < 36; r++) {
            for (int c = 8; c < 40; c++) {
                map[r * 48 + c] = 0.9f;
            }
        }
        return map;
    }

    /** Starts the screen with the camera permission and presses the info dialog's button. */
    private DocumentDetectorActivity scanning(String server) throws InterruptedException {
        shadowOf(app).grantPermissions(CAMERA);
        addBackCamera();
        DocumentDetectorActivity activity = start(server).get();
        // Waits up to 30 s (3000 sleeps of 10 ms) for the controller, then runs what the main
        // looper has queued.
        for (int i = 0; i < 3000 && activity.getController() == null; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        // The single option's info dialog must show its name and instruction before scanning
        // starts.
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("CNH front", ((TextView) info.findViewById(ViewIds.infoTitle)).getText().toString());
        assertEquals("Point the camera at the document", ((TextView) info.findViewById(ViewIds.infoMessage)).getText().toString());
        info.findViewById(ViewIds.infoButton).performClick();
        // The button starts CameraX, whose provider the process keeps: left unfinished at the
        // test's end, its start is dropped with the looper and the next test's camera fails.
        ListenableFuture<ProcessCameraProvider> camera = ProcessCameraProvider.getInstance(app);
        // Idles the main looper on each pass so queued start-up work can run while the provider
        // future completes.
        for (int i = 0; i < 3000 && !camera.isDone(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void scansTheOptionAndSendsTheAcceptedPhoto() throws Exception {
        StubServer server = StubServer.start(0);
        DocumentDetectorActivity activity = scanning(server.url());

        // The bitmap matches the 640 by 480 frame size passed to check along with the map's 48 by
        // 48 size.
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // The centred document's verdict is accepted, so the controller saves the frame and opens
        // the preview screen for a result.
        activity.getController().onFrameResult(frame, JniHelper.check(48, 48, 640, 480, centredDocument()));

        ShadowActivity.IntentForResult preview = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        // The preview intent carries the saved photo's path, which must name a non-empty file.
        String path = preview.intent.getStringExtra(ObfuscatedStrings.decryptString(-16224371517753L));
        assertTrue(new File(path).length() > 0);

        // Read before the result is delivered, for comparison with what the server keeps.
        byte[] photo = Files.readAllBytes(new File(path).toPath());
        // Answering the preview with RESULT_OK confirms the photo, and the loop then waits up to
        // 30 s for the activity to finish.
        shadowOf(activity).receiveResult(preview.intent, Activity.RESULT_OK, new Intent());
        for (int i = 0; i < 3000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // With one option, the result lists one local path and one uploaded URL.
        assertEquals(path, result.getStringArrayListExtra(DocumentController.EXTRA_PHOTO_PATHS).get(0));
        String url = result.getStringArrayListExtra(DocumentController.EXTRA_IMAGE_URLS).get(0);
        // The URL minus the stub's base is the path the stub keyed the post under, and the stored
        // body is the photo in base64.
        List<String> kept = server.received(url.substring(server.url().length()));
        assertArrayEquals(photo, Base64.getDecoder().decode(kept.get(0)));
        server.close();
    }

    @Test
    public void aSmallDocumentAsksToMoveCloserAndTakesNoPhoto() throws Exception {
        // A null server, since this frame must not lead to any upload.
        DocumentDetectorActivity activity = scanning(null);
        float[] map = new float[48 * 48];
        // Rows 20 to 27 and columns 18 to 29 give an 8 by 12 block, 96 of 2304 cells, about 4
        // percent of the map; the expected hint shows that counts as too small.
        for (int r = 20; r < 28; r++) {
            for (int c = 18; c < 30; c++) {
                map[r * 48 + c] = 0.9f;
            }
        }
        activity.getController().onFrameResult(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888), JniHelper.check(48, 48, 640, 480, map));
        // Idles the main looper so any posted UI update runs before the hint is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Move the phone closer", ((TextView) activity.findViewById(ViewIds.hintText)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void aTiltedPhoneHoldsTheFrameBackWithTheSensorsMessage() throws Exception {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before scanning starts, so it already exists when the screen
        // starts.
        shadowOf(sensors).addSensor(accelerometer);
        DocumentDetectorActivity activity = scanning(null);
        // Held upright: gravity on y, where the orientation rule wants it on z.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 9.81f, 0f}).build());
        // The frame goes through onFrame, so the sensor's state is consulted and the frame is held
        // back with no preview started.
        activity.getController().onFrame(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Turn the phone to portrait", ((TextView) activity.findViewById(ViewIds.hintText)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void aDeniedPermissionEndsWithAPermissionError() {
        // No permission is granted, and the callback gets a denial for request code 2323 directly.
        DocumentDetectorActivity activity = start(null).get();
        activity.onRequestPermissionsResult(2323, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        CaptureException error = (CaptureException) shadowOf(activity).getResultIntent()
                .getSerializableExtra(ObfuscatedStrings.decryptString(-16340335634745L));
        // The CaptureException wraps a PermissionError whose message is the denied permission's
        // name.
        assertTrue(error.getCause() instanceof PermissionError);
        assertEquals(CAMERA, error.getCause().getMessage());
    }
}
