/*
 * Render target whose viewport step sets the GL viewport to the x, y, width and height read from a
 * CaptureSession each time it is applied.
 */
package com.jallelor.sdk.capture;

import android.opengl.GLES20;

import com.jallelor.sdk.gl.RenderTarget;

/**
 *  Viewport in GL coordinates.
 */
final public class GlViewport extends RenderTarget {
    /**
     * Held by reference, so rectangle changes in the session apply on the next call; a null
     * session makes applyViewport throw NullPointerException.
     */
    private CaptureSession deviceId;

    public GlViewport(int width, int height, CaptureSession captureSession) {
        super(width, height, GLES20.GL_TEXTURE8);
        this.deviceId = captureSession;
    }

    @Override
    final public void applyViewport() {
        dispatch(new Object[]{this}, 1931012374, -1931012374, System.identityHashCode(this));
    }
    /**
     * Ignores i, i2 and i3 and always sets the viewport; it must run on a thread with a current GL
     * context.
     */
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        GlViewport glViewport = (GlViewport) objArr[0];
        int i4 = statePackage;
        int i5 = ((i4 & ~41) | (~i4 & 41)) + ((i4 & 41) << 1);
        stateFinally = i5 % 128;
        int i6 = i5 % 2;
        CaptureSession captureSession = glViewport.deviceId;
        GLES20.glViewport(captureSession.x, captureSession.y, captureSession.width, captureSession.height);
        int i7 = statePackage;
        int i8 = i7 & 55;
        int i9 = i8 + ((i7 ^ 55) | i8);
        stateFinally = i9 % 128;
        int i10 = i9 % 2;
        return null;
    }
    private static int statePackage = 0;
    private static int stateFinally = 1;
}
