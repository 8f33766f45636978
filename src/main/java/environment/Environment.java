/*
 * Stages the detector can run against; DetectorConfig starts at PROD.
 */
package environment;

public enum Environment {
    DEV,
    BETA,
    PROD
}
