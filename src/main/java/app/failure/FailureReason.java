package app.failure;

/**
 * Why the sensors held a capture back (see app.sensor.SensorMonitor).
 */
public enum FailureReason {
    SENSOR_LUMINOSITY_FAILURE,
    SENSOR_ORIENTATION_FAILURE,
    SENSOR_STABILITY_FAILURE
}
