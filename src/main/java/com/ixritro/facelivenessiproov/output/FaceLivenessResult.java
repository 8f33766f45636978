package com.ixritro.facelivenessiproov.output;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Result sent back to the caller: the server's signed liveness response, unchanged.
 */
@Keep
public class FaceLivenessResult implements Serializable {

    @SerializedName("signedResponse")
    private final String signedResponse;

    public FaceLivenessResult(String signedResponse) {
        this.signedResponse = signedResponse;
    }

    public String getSignedResponse() {
        return signedResponse;
    }
}
