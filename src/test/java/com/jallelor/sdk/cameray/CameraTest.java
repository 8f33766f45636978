/*
 * Tests the camera helpers: the camera factory listing Robolectric's shadow cameras and finding
 * the front one, the fps selector's choice among target ranges, and FrameConverter packing a
 * hand-built YUV_420_888 image into I420, NV12 and a bitmap. The image's Y rows are padded and its
 * chroma bytes sit two apart, so a converter that ignored row and pixel strides would copy padding
 * into the output.
 */
package com.jallelor.sdk.cameray;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.util.Range;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /**
     * Characteristics that carry only the lens facing, which is all the factory needs to tell the
     * cameras apart.
     */
    private static CameraCharacteristics facing(int lensFacing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, lensFacing);
        return characteristics;
    }

    @Test
    public void cameraFactoryListsTheCamerasAndPicksTheFrontOne() {
        Context context = RuntimeEnvironment.getApplication();
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", facing(CameraCharacteristics.LENS_FACING_BACK));
        shadowOf(manager).addCamera("1", facing(CameraCharacteristics.LENS_FACING_FRONT));

        // Callback.CAMERA2 selects the camera2 listing. The front camera must be id 1, the one set
        // to LENS_FACING_FRONT, and the device keeps the SDK it was listed with.
        CameraSpecs cameras = CameraSettingsProvider.getSettings().getCameraSet(context, Callback.CAMERA2);

        assertEquals(2, cameras.getCameras().size());
        CameraDevice front = cameras.getFrontCamera();
        assertEquals("1", front.getId());
        assertEquals(CameraFacing.FRONT, front.getLensFacing());
        assertEquals(Callback.CAMERA2, front.getCameraSdk());
    }

    @Test
    public void fpsRangeSelectorPicksThe30FpsRange() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        Range<Integer> thirty = new Range<>(15, 30);
        // Among 7-15, 24-24, 15-30 and 30-60, the selector must return the 15-30 Range, not 30-60,
        // which also reaches 30.
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES,
                new Range[]{new Range<>(7, 15), new Range<>(24, 24), thirty, new Range<>(30, 60)});
        assertEquals(thirty, FpsRangeSelector.selectFpsRange(characteristics));
    }

    /** A 4x2 YUV_420_888 image: Y rows padded to 6 bytes, U and V with a pixel stride of 2. */
    private static Image yuvImage() {
        // Y has a row stride of 6, so row 0 is 116 to 119 followed by two padding bytes, and row 1
        // starts at index 6 with no padding after it. U and V have a pixel stride of 2, so their
        // samples sit at indexes 0 and 2 (U 128 and 130, V 128 and 129), one per 2x2 block of the
        // 4x2 image.
        Image.Plane[] planes = {
                plane(new byte[]{116, 117, 118, 119, 0, 0, 120, 121, 122, 123}, 6, 1),
                plane(new byte[]{(byte) 128, 0, (byte) 130, 0}, 4, 2),
                plane(new byte[]{(byte) 128, 0, (byte) 129, 0}, 4, 2)};
        return new Image() {
            @Override public int getFormat() { return 35; }
            @Override public int getWidth() { return 4; }
            @Override public int getHeight() { return 2; }
            @Override public long getTimestamp() { return 0; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public Plane[] getPlanes() { return planes; }
            @Override public void close() { }
        };
    }

    private static Image.Plane plane(byte[] bytes, int rowStride, int pixelStride) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return new Image.Plane() {
            @Override public int getRowStride() { return rowStride; }
            @Override public int getPixelStride() { return pixelStride; }
            @Override public ByteBuffer getBuffer() { return buffer; }
        };
    }

    @Test
    public void frameConverterTurnsAYuvImageIntoI420Nv12AndABitmap() {
        FrameConverter frame = new FrameConverter(yuvImage());
        byte[] y = {116, 117, 118, 119, 120, 121, 122, 123};

        // 19 and 21 are the CodecCapabilities formats COLOR_FormatYUV420Planar and
        // COLOR_FormatYUV420SemiPlanar, the I420 and NV12 layouts checked below.
        byte[] i420 = frame.toCodecBuffer(19);
        byte[] nv12 = frame.toCodecBuffer(21);
        Bitmap bitmap = frame.toBitmap();

        // After the 8 Y bytes, I420 puts all U then all V (128, 130, 128, 129), while NV12
        // interleaves U,V pairs (128, 128, 130, 129).
        assertArrayEquals(concat(y, new byte[]{(byte) 128, (byte) 130, (byte) 128, (byte) 129}), i420);
        assertArrayEquals(concat(y, new byte[]{(byte) 128, (byte) 128, (byte) 130, (byte) 129}), nv12);
        assertEquals(4, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
        // Y 116 less the 16 offset, neutral chroma: grey with the fixed-point rounding.
        assertEquals(Color.rgb(100, 99, 99), bitmap.getPixel(0, 0));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // Returns a new array holding a followed by b.
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
