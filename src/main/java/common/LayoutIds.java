/*
 * Constants naming layout resources; uploadPopup is taken from feedback.LayoutIds and held boxed
 * as an Integer, unlike the int fields beside it.
 */
package common;

import com.dorlemex.documentdetector.R;

/**
 * Layouts of the dialogs of DocumentDetectorActivity.
 */
public final class LayoutIds {

    public static final int infoDialog = R.layout.dd_info_dialog;
    public static final int permissionDialog = R.layout.dd_permission_dialog;
    public static final int uploadPermissionDialog = R.layout.dd_upload_permission_dialog;
    public static final Integer uploadPopup = feedback.LayoutIds.UPLOAD_POPUP;
    public static final int overlay = R.layout.dd_overlay;

    private LayoutIds() {
    }
}
