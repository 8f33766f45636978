/*
 * Gson request body for an OCR call, pairing a document type string with a nested object that
 * holds the front and back images.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class DocumentOcrParam {
    @SerializedName("type")
    private String type;

    @SerializedName("images")
    private DocumentOcrParamImage images;

    public DocumentOcrParam(String type, DocumentOcrParamImage images) {
        this.type = type;
        this.images = images;
    }
}
