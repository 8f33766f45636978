package com.dorlemex.documentdetector.controller.server.model.response;

import annotations.JsonKey;

import androidx.annotation.Keep;

/**
 * Response that carries only the id read from "trackingId".
 */
@Keep
public class TrackingIdResponse {
    @JsonKey("trackingId")
    private String trackingId;

    public String getTrackingId() {
        return trackingId;
    }

}
