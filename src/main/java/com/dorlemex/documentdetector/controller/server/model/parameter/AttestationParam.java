package com.dorlemex.documentdetector.controller.server.model.parameter;

import annotations.JsonKey;

import androidx.annotation.Keep;

/**
 * Request body for attestation. version, platform and settings are fixed defaults, and only
 * previousAttestation comes from the caller.
 */
@Keep
public class AttestationParam {
    @JsonKey("version")
    private int version = 0;

    @JsonKey("platform")
    private String platform = "android";

    @JsonKey("settings")
    private String settings = "{}";

    @JsonKey("previousAttestation")
    private String previousAttestation;

    /**
     * previousAttestation is stored as given, including null.
     */
    public AttestationParam(String previousAttestation) {
        this.previousAttestation = previousAttestation;
    }

    public String getPreviousAttestation() {
        return previousAttestation;
    }
}
