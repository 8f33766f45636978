/*
 * Gson request body for a document quality check that names a stored image by bucket and key and
 * adds an expected document and a people id. Bucket and key are fixed at construction, while the
 * expected document and people id can still be replaced through the setters, which must run before
 * serialization for the new values to be sent.
 */
package com.dorlemex.documentdetector.controller.server.model.parameter;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class DocumentQualityParam {
    @SerializedName("bucket")
    private final String bucket;

    @SerializedName("key")
    private final String key;

    @SerializedName("expectedDocument")
    private String expectedDocument;

    @SerializedName("peopleId")
    private String peopleId;

    public DocumentQualityParam(String bucket, String key, String expectedDocument, String peopleId) {
        this.bucket = bucket;
        this.key = key;
        this.expectedDocument = expectedDocument;
        this.peopleId = peopleId;
    }

    public String getBucket() {
        return bucket;
    }

    public String getExpectedDocument() {
        return expectedDocument;
    }

    public String getKey() {
        return key;
    }

    public String getPeopleId() {
        return peopleId;
    }

    public void setExpectedDocument(String expectedDocument) {
        this.expectedDocument = expectedDocument;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }
}
