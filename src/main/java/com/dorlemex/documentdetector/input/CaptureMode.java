package com.dorlemex.documentdetector.input;

import java.io.Serializable;

/**
 * Determines how a capture stage takes the photo.
 *
 * @see CaptureTiming
 * @see DocumentDetector
 */
public enum CaptureMode implements Serializable {
    /**
     * Automatic capture.
     */
    AUTOMATIC,

    /**
     * Manual capture by the user.
     */
    MANUAL
}
