package com.jallelor.sdk.gl;

/**
 * Where a render pass draws: a surface of the given size, read through the given texture unit
 * (GLES20.GL_TEXTURE0 + n). Subclasses set the GL viewport to their part of it.
 */
public abstract class RenderTarget {
    protected final int width;
    protected final int height;
    protected final int textureUnit;

    protected RenderTarget(int width, int height, int textureUnit) {
        this.width = width;
        this.height = height;
        this.textureUnit = textureUnit;
    }

    public abstract void applyViewport();
}
