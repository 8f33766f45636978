package com.dorlemex.documentdetector.controller.server.model.parameter;

import annotations.JsonKey;

import androidx.annotation.Keep;

/**
 * Front and back image values, written under "front" and "back". The constructor accepts null for
 * either.
 */
@Keep
public class DocumentOcrParamImage {
    @JsonKey("front")
    private String front;

    @JsonKey("back")
    private String back;

    public DocumentOcrParamImage(String front, String back) {
        this.front = front;
        this.back = back;
    }
}
