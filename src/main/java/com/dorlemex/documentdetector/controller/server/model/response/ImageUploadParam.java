package com.dorlemex.documentdetector.controller.server.model.response;

import annotations.JsonKey;

import androidx.annotation.Keep;

import kotlinx.serialization.Serializable;

import serializer.DocumentDetector2;

/**
 * Upload target returned by the server: bucket, key, putUrl and requestId. Apart from toJson, it
 * is read-only.
 */
@Serializable
@Keep
public class ImageUploadParam {
    @JsonKey("bucket")
    private String bucket;

    @JsonKey("key")
    private String key;

    @JsonKey("putUrl")
    private String putUrl;

    @JsonKey("requestId")
    private String requestId;

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public String getPutUrl() {
        return putUrl;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Serializes this object with a new DocumentDetector2 on every call.
     */
    public String toJson() {
        return new DocumentDetector2().toJson(this);
    }
}
