package ui;

import com.dorlemex.documentdetector.R;

/**
 * View ids of the preview screen.
 */
public final class ViewIds {

    public static final int previewImage = R.id.previewImage;
    public static final int title = R.id.title;
    public static final int hint = R.id.hint;
    public static final int acceptButton = R.id.acceptButton;
    public static final int retryButton = R.id.retryButton;

    private ViewIds() {
    }
}
