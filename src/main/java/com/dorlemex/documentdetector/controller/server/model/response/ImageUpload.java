package com.dorlemex.documentdetector.controller.server.model.response;

import annotations.JsonKey;

import androidx.annotation.Keep;

/**
 * Upload response whose data all sits in the nested "body" object.
 */
@Keep
public class ImageUpload {
    @JsonKey("body")
    private ImageUploadBody body;

    public ImageUploadBody getBody() {
        return body;
    }
}
