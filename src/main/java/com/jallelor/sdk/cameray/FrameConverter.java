/*
 * Copies a camera frame's Y, U and V planes into tightly packed arrays once, at construction, and
 * turns them into encoder input or bitmaps on request. The interface methods and the static
 * dispatch entry both route to the same private converters. Those converters only read the copied
 * planes, so one instance can serve any number of conversions. The token is fetched once while
 * constructing and is returned unchanged afterwards.
 */
package com.jallelor.sdk.cameray;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.Image;
import android.media.MediaCodecInfo;

import com.jallelor.sdk.core.CodecKind;
import com.jallelor.sdk.core.ReflectionCache;
import com.jallelor.sdk.sensor.SensorSample;
import com.jallelor.sdk.utils.Dispatcher;
import com.jallelor.sdk.utils.Identity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FrameConverter implements CameraFrame2 {
    private final List<SensorSample> listeners = new ArrayList<>();
    private final int width;
    private final int height;
    private final byte[] yPlane;
    private final byte[] uPlane;
    private final byte[] vPlane;
    /**
     * Obtained from Identity.dispatch in the constructor and returned by getToken and by the
     * default branch of dispatch.
     */
    private final long token;

    FrameConverter(Image image) {
        this(new ImagePlaneSource(image));
    }

    /**
     * Copies the image planes into standalone, tightly packed buffers.
     */
    FrameConverter(ImagePlanes planes) {
        width = planes.getWidth();
        height = planes.getHeight();
        int ySize = height * width;
        yPlane = new byte[ySize];
        int dstOffset = 0;
        for (int row = 0; row < height; row++) {
            ImagePlanes.PlaneId planeId = ImagePlanes.PlaneId.Y;
            // The source offset uses the row stride but only width bytes are copied, so any row
            // padding is dropped and yPlane holds exactly width*height bytes.
            planes.readBytes(planeId, row * planes.getRowStride(planeId), yPlane, dstOffset, width);
            dstOffset += width;
        }
        ImagePlanes.PlaneId planeId = ImagePlanes.PlaneId.U;
        // The U plane's pixel and row strides are used to read both U and V, so both planes must
        // share one layout.
        int pixelStride = planes.getPixelStride(planeId);
        int rowStride = planes.getRowStride(planeId);
        // 4:2:0 subsampling, so for 640x480 each chroma array holds 76800 bytes.
        int chromaSize = ySize / 4;
        uPlane = new byte[chromaSize];
        vPlane = new byte[chromaSize];
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        int dstIndex = 0;
        int srcIndex = 0;
        for (int row = 0; row < halfHeight; row++) {
            for (int col = 0; col < halfWidth; col++) {
                uPlane[dstIndex] = planes.byteAt(ImagePlanes.PlaneId.U, srcIndex);
                vPlane[dstIndex] = planes.byteAt(ImagePlanes.PlaneId.V, srcIndex);
                dstIndex++;
                srcIndex += pixelStride;
            }
            // skip the row padding of the chroma planes
            srcIndex += rowStride - halfWidth * pixelStride;
        }
        Identity identity = Identity.INSTANCE;
        token = ((Long) Identity.dispatch(new Object[]{identity}, -1306211159, 1306211161,
                System.identityHashCode(identity))).longValue();
    }

    /** Y plane followed by the whole U plane and the whole V plane (I420). */
    private byte[] toPlanar() {
        int ySize = width * height;
        // Planar output is 1.5 times the luma size, so 640x480 gives 460800 bytes.
        byte[] arr = new byte[(int) (ySize * 1.5F)];
        System.arraycopy(yPlane, 0, arr, 0, yPlane.length);
        System.arraycopy(uPlane, 0, arr, ySize, uPlane.length);
        System.arraycopy(vPlane, 0, arr, ySize + uPlane.length, vPlane.length);
        return arr;
    }

    /** Y plane followed by interleaved U and V samples (NV12). */
    private byte[] toSemiPlanar() {
        int index = width * height;
        byte[] arr = new byte[(int) (index * 1.5F)];
        System.arraycopy(yPlane, 0, arr, 0, yPlane.length);
        // Writes U then V for each chroma sample, filling the second half as U0 V0 U1 V1 and so
        // on.
        for (int i = 0; i < uPlane.length; i++) {
            arr[index] = uPlane[i];
            arr[index + 1] = vPlane[i];
            index += 2;
        }
        return arr;
    }

    private byte[] toCodecFormat(int colorFormat) {
        try {
            // resolved reflectively once and cached
            Map cache = ReflectionCache.cache;
            // The Method is looked up by an integer key and stored after the first lookup, so
            // later calls skip loadClass and getMethod.
            Object method = cache.get(-660802462);
            if (method == null) {
                method = ((Class) ReflectionCache.loadClass(30, (char) 55993, 160))
                        .getMethod("do", CodecKind.class);
                cache.put(-660802462, method);
            }
            ((Method) method).invoke(null, new Object[]{CodecKind.AND1});
        } catch (Throwable e) {
            // A failure inside the invoked method arrives wrapped, so its cause is rethrown when
            // present and the wrapper otherwise.
            Throwable cause = e.getCause();
            throw sneakyThrow(cause != null ? cause : e);
        }
        // Runs only after the reflective call above returns normally; both semi-planar constants
        // produce the same interleaved layout.
        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                return toPlanar();
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                return toSemiPlanar();
            default:
                throw new IllegalArgumentException("Unsupported codec format ".concat(String.valueOf(colorFormat)));
        }
    }

    private Bitmap createGrayscaleBitmap(int scale) {
        // Keeps every scale-th sample in both directions, so scale 2 on 640x480 gives a 320x240
        // bitmap of 76800 pixels.
        int[] pixels = new int[yPlane.length / (scale * scale)];
        int pixelIndex = 0;
        int rowOffset = 0;
        for (int row = 0; row <= height - scale; row += scale) {
            int offset = rowOffset;
            for (int col = 0; col <= width - scale; col += scale) {
                // Subtracts the luma offset of 16 before the value passes through clampChannel.
                int luma = clampChannel((yPlane[offset] & 0xff) - 16);
                pixels[pixelIndex] = Color.rgb(luma, luma, luma);
                offset += scale;
                pixelIndex++;
            }
            rowOffset += width * scale;
        }
        return Bitmap.createBitmap(pixels, width / scale, height / scale, Bitmap.Config.ARGB_8888);
    }

    private Bitmap createBitmap() {
        float halfWidth = width / 2.0F;
        int[] pixels = new int[yPlane.length];
        int pixelIndex = 0;
        int rowOffset = 0;
        for (int row = 0; row < height; row++) {
            int offset = rowOffset;
            for (int col = 0; col < width; col++) {
                // Each 2x2 block of pixels shares one chroma sample: width 640, row 3, col 5 gives
                // 1*320 + 2.5, truncated to 322.
                int chromaIndex = (int) ((int) (row / 2.0F) * halfWidth + col / 2.0F);
                int luma = clampChannel((yPlane[offset] & 0xff) - 16);
                int u = uPlane[chromaIndex] & 0xff;
                int v = vPlane[chromaIndex] & 0xff;
                // fixed-point YUV to RGB conversion
                int red = luma + v * 1436 / 1024 - 179;
                int green = luma - (46549 * u / 131072) - (93604 * v / 131072) + 135;
                int blue = luma + u * 1814 / 1024 - 227;
                pixels[pixelIndex] = Color.rgb(clampChannel(red), clampChannel(green), clampChannel(blue));
                offset++;
                pixelIndex++;
            }
            rowOffset += width;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clampChannel(int value) {
        // Delegates to Dispatcher with the value as both the argument and the hash, and unboxes
        // the returned Integer.
        return ((Integer) Dispatcher.dispatch(new Object[]{value}, -149108828, 149108834, value)).intValue();
    }

    public static Object dispatch(Object[] args, int base, int offset, int hash) {
        FrameConverter frameConverter = (FrameConverter) args[0];
        // The sum of base and offset selects the operation; args[1] is read only for the two
        // operations that take an integer, and any other sum returns the token.
        switch (base + offset) {
            case 1:
                return frameConverter.toCodecFormat(((Number) args[1]).intValue());
            case 2:
                return frameConverter.createBitmap();
            case 3:
                return frameConverter.toPlanar();
            case 4:
                return frameConverter.createGrayscaleBitmap(((Number) args[1]).intValue());
            case 5:
                return frameConverter.toSemiPlanar();
            default:
                return frameConverter.token;
        }
    }

    @Override
    public final Bitmap toScaledGrayscaleBitmap(int scale) {
        return createGrayscaleBitmap(scale);
    }

    @Override
    public final Bitmap toBitmap() {
        return createBitmap();
    }

    @Override
    public final byte[] toCodecBuffer(int colorFormat) {
        return toCodecFormat(colorFormat);
    }

    @Override
    public final long getToken() {
        return token;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
