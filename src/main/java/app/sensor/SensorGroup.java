/*
 * Binds a device sensor to the rules that judge its readings.
 */
package app.sensor;

import android.hardware.Sensor;

public class SensorGroup {
    private final Sensor sensor;
    private final SensorRule[] rules;

    public SensorGroup(Sensor sensor, SensorRule[] regras) {
        this.sensor = sensor;
        this.rules = regras;
    }

    public Sensor getSensor() {
        return this.sensor;
    }

    public SensorRule[] getRules() {
        return this.rules;
    }

    /**
     * Feeds the same values array to every rule in array order; each rule updates its own
     * satisfied flag, and nothing is returned.
     */
    public void dispatchValues(Sensor sensor, float[] values) {
        SensorRule[] groupRules = this.rules;
        int ruleCount = groupRules.length;

        for(int index = 0; index < ruleCount; ++index) {
            SensorRule regra = groupRules[index];
            regra.evaluate(sensor, values);
        }

    }
}
