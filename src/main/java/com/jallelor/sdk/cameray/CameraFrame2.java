package com.jallelor.sdk.cameray;

import android.graphics.Bitmap;

/** One camera frame, copied out of the camera's buffers. */
public interface CameraFrame2 {
    /** Luma only, every scale-th pixel in both directions. */
    Bitmap toScaledGrayscaleBitmap(int scale);

    Bitmap toBitmap();

    /** The frame in a MediaCodec colour format: 19 (I420) or 21 / 2130706688 (NV12). */
    byte[] toCodecBuffer(int colorFormat);

    long getToken();
}
