package com.jallelor.sdk.cameray;

/** Read access to the Y, U and V planes of a YUV 4:2:0 frame. */
interface ImagePlanes {
    enum PlaneId {
        Y,
        U,
        V
    }

    int getWidth();

    int getHeight();

    int getRowStride(PlaneId planeId);

    int getPixelStride(PlaneId planeId);

    void readBytes(PlaneId planeId, int position, byte[] dst, int dstOffset, int length);

    byte byteAt(PlaneId planeId, int index);
}
