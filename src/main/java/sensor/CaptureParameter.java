package sensor;

import java.io.Serializable;

/**
 * Base of the tuning values of the capture sensor (frame count, score threshold, stability
 * window), kept with the rest of the configuration.
 */
public abstract class CaptureParameter implements Serializable {
}
