/*
 * Attestation response read by Gson, exposing the attestation, customer hash and request id
 * through getters, and able to write itself back out as JSON.
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import kotlinx.serialization.Serializable;

import com.google.gson.Gson;

@Serializable
@Keep
public class AttestationVerification {
    @SerializedName("attestation")
    private String attestation;

    @SerializedName("customerHash")
    private String customerHash;

    @SerializedName("requestId")
    private String requestId;

    public String getAttestation() {
        return attestation;
    }

    public String getCustomerHash() {
        return customerHash;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Creates a new Gson on every call to serialize this object.
     */
    public String toJson() {
        // Output keys follow the SerializedName annotations, so the JSON uses the same names the
        // object was read from.
        return new Gson().toJson(this);
    }
}
