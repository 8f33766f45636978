package com.dorlemex.documentdetector.controller.server.model.parameter;

import annotations.JsonKey;

import androidx.annotation.Keep;

/**
 * Upload request body that carries only the image content type.
 */
@Keep
public class UploadImageParam {
    @JsonKey("contentType")
    private String contentType;

    public UploadImageParam(String contentType) {
        this.contentType = contentType;
    }
}
