/*
 * Nested Gson object that DocumentOcrParam sends under the "images" key, holding one string each
 * for the front and the back of a document.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class DocumentOcrParamImage {
    @SerializedName("front")
    private String front;

    @SerializedName("back")
    private String back;

    public DocumentOcrParamImage(String front, String back) {
        this.front = front;
        this.back = back;
    }
}
