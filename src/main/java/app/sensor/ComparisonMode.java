/*
 * Selects how a sensor rule judges readings: fixed bounds, or the change between readings.
 */
package app.sensor;

public enum ComparisonMode {
    ABSOLUTE_VALUE,
    LAST_TWO_COMPARISON
}
