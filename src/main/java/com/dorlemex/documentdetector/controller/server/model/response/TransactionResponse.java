/*
 * Gson response for a transaction with an image URL, a quality score and a request id.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class TransactionResponse {

    @SerializedName("imageUrl")
    String imageUrl;

    /**
     * The JSON key qualifierScore is bound to the field quality and read through getQuality; a
     * missing score reads as 0.0.
     */
    @SerializedName("qualifierScore")
    private double quality;

    @SerializedName("requestId")
    String requestId;


    public double getQuality() {
        return quality;
    }

    public String getimageUrl() {
        return imageUrl;
    }

    public String getrequestId() {
        return requestId;
    }
}
