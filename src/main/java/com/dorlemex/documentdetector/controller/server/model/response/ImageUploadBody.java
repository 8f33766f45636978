/*
 * Upload details returned inside ImageUpload: a URL under "getUrl", a message, a request id and an
 * upload URL.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class ImageUploadBody {
    /**
     * The JSON key itself is "getUrl", which is why its getter is named getGetUrl.
     */
    @SerializedName("getUrl")
    private String getUrl;

    @SerializedName("message")
    private String message;

    @SerializedName("requestId")
    private String requestId;

    @SerializedName("uploadUrl")
    private String uploadUrl;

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
