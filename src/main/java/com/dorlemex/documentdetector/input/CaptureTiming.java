package com.dorlemex.documentdetector.input;

import java.io.Serializable;

/**
 * Defines the behaviour for a single capture stage.
 * <p>
 * Stages are passed as the {@code captureTimings} array to
 * {@link DocumentDetector.Builder#withCaptureTimings}.
 *
 * <p>Default stages set by {@link DocumentDetector.Builder}:
 * <ol>
 *   <li><b>AUTOMATIC / 30 s</b> – enabled</li>
 *   <li><b>AUTOMATIC / 15 s</b> – disabled</li>
 *   <li><b>MANUAL / no timeout</b> – disabled</li>
 * </ol>
 *
 * @see CaptureMode
 * @see DocumentDetector.Builder#withCaptureTimings
 */
public class CaptureTiming implements Serializable {
    private final CaptureMode mode;
    /**
     * Boxed so that null can mean no time limit, as in the default MANUAL stage.
     */
    private final Long timeoutMillis;
    private final boolean enabled;

    /**
     * Creates a capture stage configuration.
     *
     * @param mode          capture behaviour for this stage
     * @param timeoutMillis countdown duration in milliseconds; {@code null} for no timeout
     * @param enabled       whether the stage is enabled
     */
    public CaptureTiming(CaptureMode mode, Long timeoutMillis, Boolean enabled) {
        // enabled is a Boolean unboxed into a boolean field, so null throws NullPointerException
        // here. mode and timeoutMillis may be null.
        this.mode = mode;
        this.timeoutMillis = timeoutMillis;
        this.enabled = enabled;
    }

    /**
     * Returns the capture behaviour for this stage.
     *
     * @return {@link CaptureMode#AUTOMATIC} or {@link CaptureMode#MANUAL}
     */
    public CaptureMode getMode(){
        return this.mode;
    }

    /**
     * Returns the countdown duration in milliseconds.
     * {@code null} means no time limit.
     *
     * @return timeout in milliseconds, or {@code null}
     */
    public Long getTimeoutMillis(){
        return this.timeoutMillis;
    }

    /**
     * Returns {@code true} if this stage is enabled.
     *
     * @return {@code true} if the stage is active
     */
    public boolean isEnabled() {
        return this.enabled;
    }
}
