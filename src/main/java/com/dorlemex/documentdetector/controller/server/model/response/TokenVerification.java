package com.dorlemex.documentdetector.controller.server.model.response;

import annotations.JsonKey;

import androidx.annotation.Keep;

@Keep
public class TokenVerification {
    @JsonKey("status")
    private String status;

    @JsonKey("message")
    private String message;

    public String getMessage() {
        return message;
    }

    /**
     * True only for the exact, case-sensitive status "VALID". status must be non-null when this is
     * called.
     */
    public boolean isValid() {
        return status.equals("VALID");
    }
}
