/*
 * Gson response for a token check with a status and a message, where a valid token means the
 * status is exactly "VALID".
 */
package com.dorlemex.documentdetector.controller.server.model.response;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class TokenVerification {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    /**
     * The match is case-sensitive, and a missing status makes this throw NullPointerException.
     */
    public boolean isValid() {
        return status.equals("VALID");
    }
}
