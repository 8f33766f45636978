/*
 * Response read by Gson holding a bucket, a key, a put URL and a request id, which can also write
 * itself back to JSON using the same key names.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import kotlinx.serialization.Serializable;

import com.google.gson.Gson;

@Serializable
@Keep
public class ImageUploadParam {
    /**
     * The bucket and key match, by key name and by type, the pair that DocumentQualityParam takes
     * in its constructor.
     */
    @SerializedName("bucket")
    private String bucket;

    @SerializedName("key")
    private String key;

    @SerializedName("putUrl")
    private String putUrl;

    @SerializedName("requestId")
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
     * Serializes this object with a new Gson on every call.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
