/*
 * Gson response holding a single tracking id string, which is null when the key is absent.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class TrackingIdResponse {
    @SerializedName("trackingId")
    private String trackingId;

    public String getTrackingId() {
        return trackingId;
    }

}
