package ui;

import com.dorlemex.documentdetector.R;

/**
 * Layout of the preview screen.
 */
public final class LayoutIds {

    public static final int activityPreview = R.layout.dd_preview_activity;

    private LayoutIds() {
    }
}
