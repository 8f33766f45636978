package com.dorlemex.documentdetector.input;

import android.content.Context;

import java.io.Serializable;

/**
 * Customisation wrapper for a single {@link DocumentType} step in the capture flow.
 * <p>
 * Use this class to override the default label and guide message shown for a given document
 * type, or simply to reference the type without additional customisation.
 *
 * <p>Example: require only a CNH front capture with a custom label:
 * <pre>
 * DocumentOption option = new DocumentOption(DocumentType.CNH_FRONT);
 * option.setCustomLabel("Front of your driver license");
 * option.setCustomMessage("Align the front of your CNH inside the frame");
 * </pre>
 *
 * @see DocumentType
 * @see DocumentDetector.Builder#withDocumentOptions
 */
public class DocumentOption implements Serializable {
    private final DocumentType type;
    private int illustrationResId;
    private int labelResId;
    /**
     * No method in this class sets it to false, so every option reports enabled.
     */
    private boolean enabled = true;
    private String customLabel = null;
    private String customMessage = null;

    /**
     * Creates a new option for the given document type.
     * The step is enabled by default and uses the type's built-in label and illustration.
     *
     * @param type the {@link DocumentType} this option controls
     */
    public DocumentOption(DocumentType type) {
        // type is dereferenced at once, so a null type throws NullPointerException. The label and
        // illustration IDs are copied now; later changes are not read from the type.
        this.type = type;
        this.labelResId = type.getStepLabel();
        this.illustrationResId = type.getIllustration();
    }

    /**
     * Returns the document type this option wraps.
     *
     * @return the {@link DocumentType} associated with this step
     */
    public DocumentType getType() {
        return type;
    }

    /**
     * Returns the drawable resource id used for the guide overlay on the capture screen.
     *
     * @return drawable resource id
     */
    public int getIllustrationResId() {
        return illustrationResId;
    }

    /**
     * Returns the step label to display.
     * If {@link #setCustomLabel} was called the custom string is returned; otherwise
     * the built-in localised string resource is used.
     *
     * @param context application context used to resolve the string resource
     * @return the label text
     */
    public String getLabel(Context context) {
        // Any non-null custom label wins, even an empty string; only null falls back to the
        // resource.
        return this.customLabel == null
                ? context.getString(labelResId)
                : this.customLabel;
    }

    /**
     * Returns the custom guide message set by {@link #setCustomMessage}, or {@code null}
     * if no custom message has been provided.
     *
     * @return custom message string, or {@code null}
     */
    public String getCustomMessage() {
        return customMessage;
    }

    /**
     * Returns {@code true} if this step is enabled.
     *
     * @return {@code true} if this step should be captured
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the custom guide message for this step.
     *
     * @param message custom guide text, or {@code null} for none
     */
    public void setCustomMessage(String message) {
        // Null means no custom message; getCustomMessage then returns null and callers must handle
        // it.
        customMessage = message;
    }

    /**
     * Overrides the step label.
     * Pass {@code null} to restore the built-in localised label.
     *
     * @param label custom step label text, or {@code null} to use the default
     */
    public void setCustomLabel(String label) {
        customLabel = label;
    }
}
