/*
 * Wraps an Android camera Image so callers can read its size, and each plane's strides and bytes,
 * by PlaneId. The constructor fetches every plane and its ByteBuffer once and caches them in two
 * maps. Each public accessor packs its arguments into an Object array and calls dispatch with a
 * pair of keys. dispatch turns the keys into a case number that picks the matching private do*
 * method. All instances share two static counters that every do* method updates.
 */
package com.jallelor.sdk.cameray;

import android.media.Image;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

final class ImagePlaneSource implements ImagePlanes {
    // Counters advanced on every call; their parity picks the failing branches below.
    private static int primaryCounter = 1;
    /**
     * Both counters stay within 0 to 127, because every update takes the sum modulo 128. This one
     * starts at 0.
     */
    private static int secondaryCounter;
    private final Image image;
    private final Map<PlaneId, Image.Plane> planes = new HashMap<>();
    /**
     * Buffers are fetched only once, so the position that readBytes sets stays in place for later
     * reads of the same plane. byteAt reads at an absolute index and doesn't move it.
     */
    private final Map<PlaneId, ByteBuffer> buffers = new HashMap<>();

    public ImagePlaneSource(Image image) {
        this.image = image;
        for (PlaneId planeId : PlaneId.values()) {
            // Planes are indexed by lens ordinal, so the image needs at least as many planes as
            // PlaneId has values, or this index throws.
            planes.put(planeId, image.getPlanes()[planeId.ordinal()]);
            buffers.put(planeId, image.getPlanes()[planeId.ordinal()].getBuffer());
        }
    }

    @Override
    public final int getPixelStride(PlaneId planeId) {
        // Worked case: 1915513742 + -1915513740 = 2, which selects doGetPixelStride.
        return ((Integer) dispatch(new Object[]{this, planeId}, 1915513742, -1915513740, System.identityHashCode(this))).intValue();
    }

    private static Object doReadBytes(Object[] objArr) {
        ImagePlaneSource imagePlaneSource = (ImagePlaneSource) objArr[0];
        PlaneId planeId = (PlaneId) objArr[1];
        int i = ((Number) objArr[2]).intValue();
        byte[] bArr = (byte[]) objArr[3];
        int i2 = ((Number) objArr[4]).intValue();
        int i3 = ((Number) objArr[5]).intValue();
        // With primaryCounter at its initial 1, this gives 76, so secondaryCounter becomes 76.
        int i4 = primaryCounter + 75;
        secondaryCounter = i4 % 128;
        ByteBuffer byteBuffer = imagePlaneSource.buffers.get(planeId);
        ((Buffer) byteBuffer).position(i);
        // This is a relative bulk get starting from position i. It throws BufferUnderflowException
        // if fewer than i3 bytes remain. It throws IndexOutOfBoundsException if i2 and i3 don't
        // fit in bArr.
        byteBuffer.get(bArr, i2, i3);
        if (i4 % 2 != 0) {
            throw null;
        }
        return null;
    }

    @Override
    public final int getHeight() {
        return ((Integer) dispatch(new Object[]{this}, -1035812289, 1035812294, System.identityHashCode(this))).intValue();
    }

    private static Object doGetWidth(Object[] objArr) {
        ImagePlaneSource imagePlaneSource = (ImagePlaneSource) objArr[0];
        int i = secondaryCounter + 63;
        primaryCounter = i % 128;
        int width = imagePlaneSource.image.getWidth();
        int i2 = primaryCounter + 39;
        secondaryCounter = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return Integer.valueOf(width);
    }

    @Override
    public final int getWidth() {
        return ((Integer) dispatch(new Object[]{this}, -1468576683, 1468576684, System.identityHashCode(this))).intValue();
    }

    private static Object doGetHeight(Object[] objArr) {
        ImagePlaneSource imagePlaneSource = (ImagePlaneSource) objArr[0];
        int i = primaryCounter + 19;
        secondaryCounter = i % 128;
        int height = imagePlaneSource.image.getHeight();
        int i2 = secondaryCounter + 111;
        primaryCounter = i2 % 128;
        return Integer.valueOf(height);
    }

    @Override
    public final int getRowStride(PlaneId planeId) {
        return ((Integer) dispatch(new Object[]{this, planeId}, 464035734, -464035731, System.identityHashCode(this))).intValue();
    }

    private static Object doGetPixelStride(Object[] objArr) {
        ImagePlaneSource imagePlaneSource = (ImagePlaneSource) objArr[0];
        PlaneId planeId = (PlaneId) objArr[1];
        int i2 = secondaryCounter + 45;
        primaryCounter = i2 % 128;
        boolean z = i2 % 2 == 0;
        Image.Plane plane = imagePlaneSource.planes.get(planeId);
        if (z) {
            plane.getPixelStride();
            throw null;
        }
        return Integer.valueOf(plane.getPixelStride());
    }

    @Override
    public final byte byteAt(PlaneId planeId, int i) {
        // The third key here is the index rather than the identity hash. The selector ignores it,
        // and -823946151 + 823946155 = 4 picks doByteAt.
        return ((Byte) dispatch(new Object[]{this, planeId, Integer.valueOf(i)}, -823946151, 823946155, i)).byteValue();
    }

    private static Object doGetRowStride(Object[] objArr) {
        ImagePlaneSource imagePlaneSource = (ImagePlaneSource) objArr[0];
        PlaneId planeId = (PlaneId) objArr[1];
        int i2 = secondaryCounter + 25;
        primaryCounter = i2 % 128;
        boolean z = i2 % 2 == 0;
        Image.Plane plane = imagePlaneSource.planes.get(planeId);
        if (z) {
            plane.getRowStride();
            throw null;
        }
        return Integer.valueOf(plane.getRowStride());
    }

    @Override
    public final void readBytes(PlaneId planeId, int i, byte[] bArr, int i2, int i3) {
        // The keys sum to 0, which matches no case, so dispatch falls through to its default and
        // reads the bytes.
        dispatch(new Object[]{this, planeId, Integer.valueOf(i), bArr, Integer.valueOf(i2), Integer.valueOf(i3)}, -436882915, 436882915, i);
    }

    private static Object doByteAt(Object[] objArr) {
        ImagePlaneSource imagePlaneSource = (ImagePlaneSource) objArr[0];
        PlaneId planeId = (PlaneId) objArr[1];
        int intValue = ((Number) objArr[2]).intValue();
        int i4 = primaryCounter + 53;
        secondaryCounter = i4 % 128;
        boolean z = i4 % 2 != 0;
        // This absolute get throws IndexOutOfBoundsException when intValue is negative or not
        // below the buffer's limit.
        byte b2 = imagePlaneSource.buffers.get(planeId).get(intValue);
        if (z) {
            int i5 = 32 / 0;
        }
        int i7 = secondaryCounter + 69;
        primaryCounter = i7 % 128;
        if (i7 % 2 == 0) {
            int i8 = 72 / 0;
        }
        return Byte.valueOf(b2);
    }

    /**
     * Only the sum of keyA and keyB decides which operation runs; keyC cancels out of the
     * expression. Cases 1 to 5 map to width, pixel stride, row stride, byteAt and height. Each
     * result comes back boxed as an Object, which the caller unboxes to its declared type.
     */
    public static Object dispatch(Object[] args, int keyA, int keyB, int keyC) {
        int notB = ~keyB;
        int notC = ~keyC;
        // Evaluates to keyA + keyB, which selects the operation.
        int selector = keyA * 46 + keyB * 46 + (~(notB | notC) | keyA) * -90
                + (~(keyB | keyA) | ~(notB | keyC)) * -45
                + (~(keyA | notC) | (~(~keyA | keyC) | notB)) * 45;
        switch (selector) {
            case 1:
                return doGetWidth(args);
            case 2:
                return doGetPixelStride(args);
            case 3:
                return doGetRowStride(args);
            case 4:
                return doByteAt(args);
            case 5:
                return doGetHeight(args);
            // Reached by readBytes's sum of 0 and by any other sum outside 1 to 5.
            default:
                return doReadBytes(args);
        }
    }
}
