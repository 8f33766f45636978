/*
 * Capture settings for still images: a wait after the picture (default 2000 ms) and before it
 * (default 0 ms), with JPEG as the content type. Fields are serialized by Gson under their
 * annotated names, and @Keep stops shrinking from removing the class. The detector always builds
 * it with the no-argument constructor.
 */
package com.dorlemex.documentdetector.input;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ImageCapture extends CaptureSettings {

    @SerializedName("afterPictureMillis")
    private final long afterPictureMillis;

    @SerializedName("beforePictureMillis")
    private final long beforePictureMillis;

    public ImageCapture() {
        this.afterPictureMillis = 2000L;
        this.beforePictureMillis = 0L;
    }

    /**
     * Stores both waits as given, with no check for negative values.
     */
    public ImageCapture(long afterPictureMillis, long beforePictureMillis) {
        this.afterPictureMillis = afterPictureMillis;
        this.beforePictureMillis = beforePictureMillis;
    }

    public long getAfterPictureMillis() {
        return afterPictureMillis;
    }

    public long getBeforePictureMillis() {
        return beforePictureMillis;
    }

    @Override
    public String getContentType() {
        return "image/jpeg";
    }
}
