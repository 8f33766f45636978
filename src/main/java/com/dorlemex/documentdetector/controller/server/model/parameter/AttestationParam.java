/*
 * Gson request body for an attestation call, in which only the previous attestation comes from the
 * caller while version, platform and settings are always sent with their fixed defaults.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class AttestationParam {
    @SerializedName("version")
    private int version = 0;

    @SerializedName("platform")
    private String platform = "android";

    @SerializedName("settings")
    private String settings = "{}";

    @SerializedName("previousAttestation")
    private String previousAttestation;

    public AttestationParam(String previousAttestation) {
        this.previousAttestation = previousAttestation;
    }

    public String getPreviousAttestation() {
        return previousAttestation;
    }
}
