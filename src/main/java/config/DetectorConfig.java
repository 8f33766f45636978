package config;

import environment.Environment;

/**
 * Process-wide settings of the document detector; DocumentDetector.Builder.build() sets the
 * environment from the configured stage.
 */
public final class DetectorConfig {

    public static Environment environment = Environment.PROD;

    private DetectorConfig() {
    }
}
