/*
 * Gson response wrapper holding the upload details under the "body" key, so getBody returns null
 * when that key is absent.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class ImageUpload {
    @SerializedName("body")
    private ImageUploadBody body;

    public ImageUploadBody getBody() {
        return body;
    }
}
