package com.dorlemex.documentdetector.controller.server.model.response;

import annotations.JsonKey;

import androidx.annotation.Keep;

/**
 * Nested body of an upload response. It holds "getUrl" and "uploadUrl" as two separate values.
 */
@Keep
public class ImageUploadBody {
    @JsonKey("getUrl")
    private String getUrl;

    @JsonKey("message")
    private String message;

    @JsonKey("requestId")
    private String requestId;

    @JsonKey("uploadUrl")
    private String uploadUrl;

    /**
     * The getter name repeats "get" because the JSON field itself is named getUrl.
     */
    public String getGetUrl() {
        return getUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }
}
