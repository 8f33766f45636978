/*
 * Serves every ImagePlanes read straight from one NV21 byte array, without splitting the planes
 * apart. Each plane is found by a start offset plus the caller's position. The two chroma planes
 * share one interleaved region and are read with a pixel stride of 2.
 */
package com.jallelor.sdk.cameray;

/** The planes of a Camera1 NV21 buffer: the Y plane, then V and U samples interleaved. */
final class Nv21Planes implements ImagePlanes {
    private final byte[] data;
    private final int width;
    private final int height;

    Nv21Planes(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    private int start(PlaneId planeId) {
        switch (planeId) {
            case Y:
                return 0;
            case V:
                return width * height;
            default:
                // U sits one byte after V because NV21 stores chroma as V,U pairs; for 640x480, V
                // starts at 307200 and U at 307201.
                return width * height + 1;
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getRowStride(PlaneId planeId) {
        // A chroma row holds width/2 V,U pairs of two bytes each, so its stride equals the width,
        // just like the Y plane's.
        return width;
    }

    @Override
    public int getPixelStride(PlaneId planeId) {
        return planeId == PlaneId.Y ? 1 : 2;
    }

    @Override
    public void readBytes(PlaneId planeId, int position, byte[] dst, int dstOffset, int length) {
        System.arraycopy(data, start(planeId) + position, dst, dstOffset, length);
    }

    @Override
    public byte byteAt(PlaneId planeId, int index) {
        return data[start(planeId) + index];
    }
}
