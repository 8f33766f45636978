/*
 * Holds one pass/fail check over a sensor's readings and tracks whether the latest event satisfied
 * it. Its sensor group feeds it each event through evaluate: ABSOLUTE_VALUE checks each axis
 * against fixed bounds, while LAST_TWO_COMPARISON needs the change from the previous event to stay
 * in range for durationMs. The monitor then reads isSatisfied, the name and the failure reason.
 */
package app.sensor;

import android.hardware.Sensor;

import app.failure.FailureReason;

public class SensorRule {
    private final ComparisonMode mode;
    private final String name;
    private final double[] minValues;
    private final double[] maxValues;
    /**
     * Per axis, whether the reading or change is taken as a magnitude before comparing.
     */
    private final boolean[] useAbsolute;
    private final Long durationMs;
    private final FailureReason failureReason;
    /**
     * Number of leading axes checked; eventValues and useAbsolute must be at least this long, and
     * in ABSOLUTE_VALUE mode so must both bound arrays.
     */
    int axisCount;
    /**
     * Previous event's values for LAST_TWO_COMPARISON; null until the first event.
     */
    private float[] lastValues = null;
    /**
     * Time the change first came within range, or -1 when no in-range run is in progress.
     */
    private long stableSince = -1L;
    private boolean satisfied;


    public SensorRule(ComparisonMode modoComparacao, String nome, double[] valoresMin, double[] valoresMax, int quantidadeEixos, boolean[] absolutos, Long duracaoMs, FailureReason sensorError) {
        this.mode = modoComparacao;
        this.name = nome;
        this.minValues = valoresMin;
        this.maxValues = valoresMax;
        this.axisCount = quantidadeEixos;
        this.useAbsolute = absolutos;
        this.durationMs = duracaoMs;
        this.satisfied = false;
        this.failureReason = sensorError;
    }

    final String getName() {
        return this.name;
    }

    final void evaluate(Sensor sensor, float[] eventValues) {
        switch (this.mode) {
            case ABSOLUTE_VALUE:
                // A light reading under 1.0 passes whatever the bounds, e.g. 0.5 passes even with
                // a minimum of 30.
                if (sensor.getType() == Sensor.TYPE_LIGHT && eventValues[0] < 1.0F) {
                    this.satisfied = true;
                    return;
                }

                for (int i = 0; i < this.axisCount; ++i) {
                    float valor = eventValues[i];
                    if (this.useAbsolute[i]) {
                        valor = Math.abs(valor);
                    }

                    double valorDouble = (double) valor;
                    // Any axis out of bounds fails at once, and later axes are not examined.
                    if (valorDouble < this.minValues[i] || valorDouble > this.maxValues[i]) {
                        this.satisfied = false;
                        return;
                    }
                }
                this.satisfied = true;
                break;
            case LAST_TWO_COMPARISON:
                if (this.lastValues == null) {
                    // Cloned so later changes to the event's array cannot alter the baseline; the
                    // first event only seeds it and leaves satisfied false.
                    this.lastValues = eventValues.clone();
                    return;
                }

                // Satisfied once the change between readings stays in range for durationMs
                float erroTotal = 0.0F;
                for (int i = 0; i < this.axisCount; ++i) {
                    if (this.useAbsolute[i]) {
                        erroTotal += Math.abs(eventValues[i] - this.lastValues[i]);
                    }
                    else {
                        // Without the flag, signed changes add up, so opposite movements on two
                        // axes can cancel out.
                        erroTotal += eventValues[i] - this.lastValues[i];
                    }
                }

                double valorDouble = (double) erroTotal;
                // Only the first bound pair applies: for tolerance 0.5 and 1000 ms, a change of
                // 0.3 at time 0 starts the clock, in-range changes through time 1000 make the rule
                // pass, and a change of 0.7 resets it.
                if (valorDouble >= this.minValues[0] && valorDouble <= this.maxValues[0]) {
                    if (this.stableSince == -1L) {
                        this.stableSince = System.currentTimeMillis();
                    }
                } else {
                    this.stableSince = -1L;
                }

                if (this.stableSince != -1L) {
                    long agora = System.currentTimeMillis();
                    // durationMs is unboxed here, so a rule in this mode needs a non-null
                    // duration.
                    if (agora >= this.stableSince + this.durationMs) {
                        this.satisfied = true;
                    } else {
                        this.satisfied = false;
                    }
                }
                else {
                    this.satisfied = false;
                }
                // Each event becomes the baseline for the next, so change is measured event to
                // event, not from the start of the run.
                this.lastValues = eventValues.clone();
        }
    }

    final boolean isSatisfied() {
        return this.satisfied;
    }

    public FailureReason getFailureReason() {
        return this.failureReason;
    }
}
