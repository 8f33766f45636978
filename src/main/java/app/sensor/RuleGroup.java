/*
 * Pairs a sensor type constant with its rules until the monitor finds a matching device sensor.
 */
package app.sensor;

public class RuleGroup {
    private int sensorType;
    private SensorRule[] rules;

    public RuleGroup(int tipoSensor, SensorRule[] regras) {
        this.sensorType = tipoSensor;
        this.rules = regras;
    }

    final int getSensorType() {
        return this.sensorType;
    }

    final SensorRule[] getRules() {
        return this.rules;
    }

}
