/*
 * Tests DocumentDetector.Builder. A fully set builder must report every value back through the
 * built object's getters, write its stage into the static DetectorConfig.environment, resolve
 * labels from the app's resources, and survive Java serialization. build must refuse an empty API
 * key, missing document options or null capture timings, and withJpegQuality must accept only 80
 * to 100.
 */
package com.dorlemex.documentdetector.input;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import config.DetectorConfig;
import environment.Environment;

@RunWith(RobolectricTestRunner.class)
public class DocumentDetectorBuilderTest {

    /**
     * Front then back, so reading index 1 later checks that the builder keeps the order of the
     * options.
     */
    private static DocumentOption[] options() {
        return new DocumentOption[]{new DocumentOption(DocumentType.CNH_FRONT), new DocumentOption(DocumentType.CNH_BACK)};
    }

    private static CaptureTiming[] timings() {
        // A single automatic timing whose 30000 ms timeout is read back boxed as a Long.
        return new CaptureTiming[]{new CaptureTiming(CaptureMode.AUTOMATIC, 30000L, true)};
    }

    @Test
    public void fullConfigReadsBackThroughItsGettersAndSerializes() throws Exception {
        // withMaxFileSize returns the settings that are checked below: max size 500, with auto
        // upload false as passed to the constructor.
        UploadSettings upload = new UploadSettings(false).withMaxFileSize(500);
        DocumentDetector config = new DocumentDetector.Builder("api-key")
                .withDocumentOptions(options())
                .withCaptureTimings(timings())
                .withAutoCapture(true)
                .withJpegQuality(95)
                .withTimeoutSeconds(45)
                .withScoreThreshold(new ScoreThreshold(3.0))
                .withFrameCount(new FrameCount(4))
                .withStabilityWindow(new StabilityWindow(800L, 0.2))
                .withUploadSettings(upload)
                .withStrictMode(true)
                .withLogEnabled(true)
                .withLandscapeAllowed(true)
                .setStage(CafStage.BETA)
                .build();

        assertEquals("api-key", config.getApiKey());
        assertEquals(2, config.getDocumentOptions().length);
        assertSame(DocumentType.CNH_BACK, config.getDocumentOptions()[1].getType());
        assertEquals(Long.valueOf(30000L), config.getCaptureTimings()[0].getTimeoutMillis());
        assertTrue(config.isAutoCapture());
        assertEquals(95, config.getJpegQuality());
        assertEquals(45, config.getTimeoutSeconds());
        // A delta of 0.0 demands an exact match of the double.
        assertEquals(3.0, config.getScoreThreshold().getThreshold(), 0.0);
        assertEquals(4, config.getFrameCount().getCount());
        assertEquals(800L, config.getStabilityWindow().getDurationMillis());
        assertEquals(Integer.valueOf(500), config.getUploadSettings().getMaxFileSize());
        assertFalse(config.getUploadSettings().isAutoUpload());
        assertTrue(config.isStrictMode());
        assertTrue(config.isLogEnabled());
        assertTrue(config.isLandscapeAllowed());
        // setStage has no getter on the built object, so its effect is read from the static
        // DetectorConfig.environment, which BETA sets to Environment.BETA; that state is shared by
        // everything in the same JVM.
        assertEquals(Environment.BETA, DetectorConfig.environment);

        Context context = RuntimeEnvironment.getApplication();
        // Labels and messages come from the Robolectric application's resources, so these strings
        // follow the default resource values.
        assertEquals("CNH front", config.getDocumentOptions()[0].getLabel(context));
        assertEquals("This is not the CNH back", DocumentType.CNH_BACK.getWrongDocumentMessage(context));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // writeObject throws NotSerializableException if any object reachable from the config,
        // such as an option, timing or the upload settings, is not Serializable.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(config);
        }
        DocumentDetector copy = (DocumentDetector) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("api-key", copy.getApiKey());
        // The copy's document type must carry labels with the same contents as the constant's.
        assertArrayEquals(DocumentType.CNH_FRONT.getLabels(), copy.getDocumentOptions()[0].getType().getLabels());
    }

    @Test
    public void buildRefusesAnEmptyApiKeyAndMissingParts() {
        // Each case makes build throw IllegalStateException: an empty key, no document options
        // set, and capture timings set to null.
        assertThrows(IllegalStateException.class, () -> new DocumentDetector.Builder("")
                .withDocumentOptions(options()).withCaptureTimings(timings()).build());
        assertThrows(IllegalStateException.class, () -> new DocumentDetector.Builder("key")
                .withCaptureTimings(timings()).build());
        assertThrows(IllegalStateException.class, () -> new DocumentDetector.Builder("key")
                .withDocumentOptions(options()).withCaptureTimings(null).build());
    }

    @Test
    public void jpegQualityOutsideEightyToHundredIsRefused() {
        DocumentDetector.Builder builder = new DocumentDetector.Builder("key");
        // 79 and 101 fail in the setter itself, before build; 80 and 100 are the accepted bounds
        // and must not throw.
        assertThrows(IllegalArgumentException.class, () -> builder.withJpegQuality(79));
        assertThrows(IllegalArgumentException.class, () -> builder.withJpegQuality(101));
        builder.withJpegQuality(80).withJpegQuality(100);
    }
}
