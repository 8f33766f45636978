/*
 * Gathers R.id values into static final fields of one class, so callers reach each view through
 * common.ViewIds instead of the resource class; the values are read when the class loads and stay
 * fixed afterwards.
 */
package common;

import com.dorlemex.documentdetector.R;

/**
 * View ids of the capture screen and its dialogs.
 */
public final class ViewIds {

    /**
     * Each field equals the R.id field of the same name, so a view id renamed in XML needs the
     * right-hand side here changed too.
     */
    public static final int titleText = R.id.titleText;
    public static final int hintText = R.id.hintText;
    public static final int previewView = R.id.previewView;
    public static final int frameImage = R.id.frameImage;
    public static final int captureIcon = R.id.captureIcon;
    public static final int scanButton = R.id.scanButton;
    public static final int progressBar = R.id.progressBar;
    public static final int closeButton = R.id.closeButton;
    public static final int infoTitle = R.id.infoTitle;
    public static final int infoMessage = R.id.infoMessage;
    public static final int infoButton = R.id.infoButton;
    public static final int documentImage = R.id.documentImage;
    public static final int retryButton = R.id.retryButton;
    public static final int confirmButton = R.id.confirmButton;
    public static final int cancelButton = R.id.cancelButton;
    public static final int popupDocumentName = R.id.popupDocumentName;
    public static final int overlayLayout = R.id.overlayLayout;
    public static final int overlayImage = R.id.overlayImage;
    public static final int overlayButton = R.id.overlayButton;
    public static final int overlayProgress = R.id.overlayProgress;
    public static final int overlayLabel = R.id.overlayLabel;
    public static final int overlayHint = R.id.overlayHint;

    /**
     * Private, as the class only holds static ids.
     */
    private ViewIds() {
    }
}
