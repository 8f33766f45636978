package common;

import com.dorlemex.documentdetector.input.DocumentDetector;
import com.dorlemex.documentdetector.input.UploadSettings;

/**
 * Reads which flow a configuration asks for.
 */
public final class ConfigUtils {

    private ConfigUtils() {
    }

    /**
     * The upload flow runs when the configuration has upload settings with automatic upload on;
     * the builder's default UploadSettings(false) keeps the camera flow.
     */
    public static boolean isUploadFlow(DocumentDetector documentDetector) {
        UploadSettings uploadSettings = documentDetector.getUploadSettings();
        return uploadSettings != null && Boolean.TRUE.equals(uploadSettings.isAutoUpload());
    }
}
