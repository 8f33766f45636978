/*
 * Gson response for a document quality check, holding the detected document type, three verdict
 * flags, an image URL and an image score.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class DocumentQuality {
    @SerializedName("documentType")
    private String documentType;

    /**
     * Boxed, so each of the three flags is null when its key is absent from the response, and
     * unboxing a null flag throws NullPointerException.
     */
    @SerializedName("isQualityOk")
    private Boolean isQualityOk;

    @SerializedName("isDocTypeOk")
    private Boolean isDocTypeOk;

    @SerializedName("isDocSideOk")
    private Boolean isDocSideOk;

    @SerializedName("imageUrl")
    private String imageUrl;

    /**
     * Primitive, so a score missing from the response reads as 0.0.
     */
    @SerializedName("imageScore")
    private double imageScore;

    public double getImageScore() {
        return imageScore;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return documentType;
    }

    public Boolean isDocSideOk() {
        return isDocSideOk;
    }

    public Boolean isDocTypeOk() {
        return isDocTypeOk;
    }

    public Boolean isQualityOk() {
        return isQualityOk;
    }
}
