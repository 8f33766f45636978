package utils;

import android.view.Window;
import android.view.WindowManager;

/**
 * The capture screen keeps the display on while it scans (see DocumentController); a dialog
 * button or the preview's buttons hand the window back to its normal behaviour.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    public static void keepScreenOn(Window window) {
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void resetWindow(Window window) {
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
