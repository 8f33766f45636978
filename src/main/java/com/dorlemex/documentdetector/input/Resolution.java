package com.dorlemex.documentdetector.input;

/**
 * Resolution used by the camera while capturing document frames.
 * <p>
 * Use {@link DocumentDetector.Builder#withResolution(Resolution)} to override the default.
 *
 * @see DocumentDetector.Builder#withResolution(Resolution)
 */
public enum Resolution {
    /**
     * Builder default; withResolution stores null as given, without a check.
     */
    FULL_HD,

    QUAD_HD,

    ULTRA_HD
}
