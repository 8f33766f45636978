package com.dorlemex.documentdetector.input;

import android.content.Context;

import classifier.DocumentClass;
import app.feedback.FeedbackIcons;
import feedback.StringIds;
import com.google.gson.annotations.SerializedName;

/**
 * Identifies every document type the SDK can recognise and capture.
 * <p>
 * Pass one or more values to {@link DocumentOption} to restrict the capture flow to specific
 * document sides. Each value carries the step-label string resource, the matching guide
 * illustration, the associated classifier {@link DocumentClass} labels and the message
 * shown when a wrong document is found.
 *
 * @see DocumentOption
 * @see DocumentDetector.Builder#withDocumentOptions
 */
public enum DocumentType {
    /**
     * RG — front side.
     */
    RG_FRONT(new DocumentClass[]{DocumentClass.RG_FRONT, DocumentClass.RG_NEW_FRONT, DocumentClass.CIN_FRONT}, StringIds.STEP_RG_FRONT, FeedbackIcons.RG_FRONT, StringIds.WRONG_RG_FRONT),
    /**
     * RG — back side.
     */
    RG_BACK(new DocumentClass[]{DocumentClass.RG_BACK, DocumentClass.RG_NEW_BACK, DocumentClass.CIN_BACK}, StringIds.STEP_RG_BACK, FeedbackIcons.RG_BACK, StringIds.WRONG_RG_BACK),
    /**
     * RG — front and back in a single capture.
     */
    RG_FULL(new DocumentClass[]{DocumentClass.RG_FULL, DocumentClass.RG_NEW_FULL}, StringIds.STEP_RG_FULL, FeedbackIcons.RG_FULL, StringIds.WRONG_RG_FULL),
    /**
     * CNH — front side.
     */
    CNH_FRONT(new DocumentClass[]{DocumentClass.CNH_FRONT, DocumentClass.CNH_NEW_FRONT}, StringIds.STEP_CNH_FRONT, FeedbackIcons.CNH_FRONT, StringIds.WRONG_CNH_FRONT),
    /**
     * CNH — back side.
     */
    CNH_BACK(new DocumentClass[]{DocumentClass.CNH_BACK, DocumentClass.CNH_NEW_BACK}, StringIds.STEP_CNH_BACK, FeedbackIcons.CNH_BACK, StringIds.WRONG_CNH_BACK),
    /**
     * CNH — front and back in a single capture.
     */
    CNH_FULL(new DocumentClass[]{DocumentClass.CNH_FULL, DocumentClass.CNH_NEW_FULL}, StringIds.STEP_CNH_FULL, FeedbackIcons.CNH_FULL, StringIds.WRONG_CNH_FULL),
    /**
     * CRLV.
     */
    CRLV(new DocumentClass[]{DocumentClass.CRLV, DocumentClass.CRLV_NEW}, StringIds.STEP_CRLV, FeedbackIcons.CRLV, StringIds.WRONG_CRLV),
    /**
     * RNE / RNM — front side.
     */
    RNE_FRONT(new DocumentClass[]{DocumentClass.RNE_FRONT, DocumentClass.RNM_FRONT}, StringIds.STEP_RNE_FRONT, FeedbackIcons.RNE_FRONT, StringIds.WRONG_RNE_FRONT),
    /**
     * RNE / RNM — back side.
     */
    RNE_BACK(new DocumentClass[]{DocumentClass.RNE_BACK, DocumentClass.RNM_BACK}, StringIds.STEP_RNE_BACK, FeedbackIcons.RNE_BACK, StringIds.WRONG_RNE_BACK),
    /**
     * CTPS — back side.
     */
    CTPS_BACK(new DocumentClass[]{DocumentClass.CTPS_BACK}, StringIds.STEP_CTPS_BACK, FeedbackIcons.CTPS_BACK, StringIds.WRONG_CTPS_BACK),
    /**
     * CTPS — front side.
     */
    CTPS_FRONT(new DocumentClass[]{DocumentClass.CTPS_FRONT}, StringIds.STEP_CTPS_FRONT, FeedbackIcons.CTPS_FRONT, StringIds.WRONG_CTPS_FRONT),
    /**
     * Passport.
     */
    PASSPORT(new DocumentClass[]{DocumentClass.PASSPORT, DocumentClass.PASSPORT_FULL}, StringIds.STEP_PASSPORT, FeedbackIcons.PASSPORT, StringIds.WRONG_PASSPORT),
    /**
     * Any document.
     */
    ANY(new DocumentClass[]{DocumentClass.BLANK}, StringIds.STEP_ANY, FeedbackIcons.ANY, StringIds.ORIENTATION);

    @SerializedName("stepLabel")
    private final int stepLabel;

    /**
     * Several classifier classes can map to one type: RG_FRONT accepts RG_FRONT, RG_NEW_FRONT and
     * CIN_FRONT, while ANY accepts only BLANK.
     */
    @SerializedName("labels")
    private final DocumentClass[] labels;

    @SerializedName("illustration")
    private final int illustration;

    @SerializedName("wrongDocumentFoundMessageId")
    private final int wrongDocumentFoundMessageId;

    /**
     * Argument order is labels, step label, illustration, wrong-document message. The last three
     * are all int, so swapping them compiles and silently mixes resource IDs.
     */
    DocumentType(DocumentClass[] labels, int stepLabel, int illustration, int wrongDocumentFoundMessageId) {
        this.labels = labels;
        this.stepLabel = stepLabel;
        this.illustration = illustration;
        this.wrongDocumentFoundMessageId = wrongDocumentFoundMessageId;
    }

    /**
     * Returns the drawable resource id used for the guide overlay on the capture screen.
     *
     * @return drawable resource id
     */
    public int getIllustration() {
        return illustration;
    }

    /**
     * Returns the classifier {@link DocumentClass} labels used to detect this document type.
     *
     * @return array of {@link DocumentClass} entries
     */
    public DocumentClass[] getLabels() {
        // Returns the array held by the enum constant itself, so modifying it changes the labels
        // for every user of this type.
        return labels;
    }

    public int getStepLabel() {
        return stepLabel;
    }

    /**
     * Resolved on each call through the given context, so the text comes from that context's
     * resources at call time.
     */
    public String getWrongDocumentMessage(Context context){
        return context.getString(this.wrongDocumentFoundMessageId);
    }

}
