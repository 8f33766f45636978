package utils;

import com.dorlemex.documentdetector.controller.utils.JniHelper;

/**
 * Run once when the capture screen starts: loads the native document detector, so a missing
 * library fails the start rather than the first scanned frame.
 */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void init() {
        JniHelper.INSTANCE.getClass();
    }
}
