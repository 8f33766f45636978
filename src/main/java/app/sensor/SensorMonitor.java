/*
 * Decides whether the device is steady enough for capture by checking light and accelerometer
 * readings against rules built from the optional frame count, score threshold and stability
 * window. The constructor builds rule groups per sensor type, then registerSensors keeps only the
 * types the device has, wraps them in sensor groups and registers one listener for all of them.
 * Each sensor event, under a shared lock, updates the matching group's rules and then rescans
 * every rule to set the stable flag, failure message and failure reason that the synchronized
 * getters read. unregister detaches the listener.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.dorlemex.documentdetector.DocumentDetectorActivity;
import com.dorlemex.documentdetector.input.DocumentDetector;
import com.dorlemex.documentdetector.input.FrameCount;
import com.dorlemex.documentdetector.input.ScoreThreshold;
import com.dorlemex.documentdetector.input.StabilityWindow;

import java.util.ArrayList;
import java.util.Iterator;

import app.failure.FailureReason;
import app.feedback.StringResources;

public class SensorMonitor {

    /**
     * Guards stable, failureMessage and failureReason so the getters see the sensor callback's
     * writes consistently.
     */
    private final Object lock = new Object();
    /**
     * Starts false, so isStable reports unstable until every rule has passed, unless no sensor
     * gets registered.
     */
    private boolean stable = false;
    private FailureReason failureReason;
    private String failureMessage;
    /**
     * Rule groups wanted per sensor type, filled by the constructor before registerSensors reads
     * them.
     */
    private final ArrayList ruleGroups;
    /**
     * Holds only groups whose sensor exists on the device; its size decides whether unregister has
     * anything to detach.
     */
    private ArrayList sensorGroups;
    private final SensorManager sensorManager;
    private final SensorEventListener listener = new SensorEventListener() {
        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public final void onSensorChanged(SensorEvent event) {
            synchronized (SensorMonitor.this.lock) {
                // Events from a sensor type with no group are ignored without changing any state.
                SensorGroup grupo = SensorMonitor.findGroupByType(SensorMonitor.this, event.sensor.getType());
                if (grupo == null) {
                    return;
                }
                grupo.dispatchValues(event.sensor, event.values);
                Iterator sgIterator = SensorMonitor.this.sensorGroups.iterator();

                // The first unsatisfied rule of any registered sensor decides the failure
                while (sgIterator.hasNext()) {
                    // Rules start unsatisfied, so a registered sensor that has not reported yet
                    // keeps the monitor unstable.
                    for (SensorRule regra : ((SensorGroup) sgIterator.next()).getRules()) {
                        if (!regra.isSatisfied()) {
                            // The rule's name serves as the failure message, taken from the
                            // detector's document messages.
                            SensorMonitor.this.failureMessage = regra.getName();
                            SensorMonitor.this.failureReason = regra.getFailureReason();
                            SensorMonitor.this.stable = false;
                            return;
                        }
                    }
                }

                // Reached only when every rule of every registered group is currently satisfied;
                // the last failure message and reason are left as they were.
                SensorMonitor.this.stable = true;
            }
        }
    };

    public SensorMonitor(Context context, FrameCount frameCount, ScoreThreshold scoreThreshold, StabilityWindow stabilityWindow, DocumentDetectorActivity documentDetectorActivity, DocumentDetector documentDetector) {
        // Default message, replaced by a rule's name once that rule fails.
        this.failureMessage = documentDetectorActivity.getString(StringResources.stabilityFailureMessage);
        this.ruleGroups = new ArrayList();
        this.sensorGroups = new ArrayList();
        // Set before the rule groups are built because the stability rule takes this value,
        // SENSOR_STABILITY_FAILURE, as its own failure reason.
        this.failureReason = FailureReason.SENSOR_STABILITY_FAILURE;

        if (frameCount != null) {
            // Light rule: one axis, the reading must be at least the frame count with no upper
            // bound, and SensorRule also passes readings below 1.0.
            SensorRule luminosityRule = new SensorRule(ComparisonMode.ABSOLUTE_VALUE, documentDetector.getDocumentMessages().getLuminosityMessage(documentDetectorActivity), new double[]{(double) frameCount.getCount()},
                    new double[]{Double.MAX_VALUE}, 1, new boolean[]{false}, null, FailureReason.SENSOR_LUMINOSITY_FAILURE);

            ruleGroups.add(new RuleGroup(Sensor.TYPE_LIGHT, new SensorRule[]{luminosityRule}));
        }

        // The accelerometer group is built when either the score threshold or the stability window
        // is given.
        if (!(scoreThreshold == null && stabilityWindow == null)) {
            ArrayList rules = new ArrayList();
            if (scoreThreshold != null) {
                // Bounds apply to magnitudes: for threshold 2, x and y must be at most 2 in size
                // and z between 7.81 and 11.81 in size.
                SensorRule orientationRule = (new SensorRule(ComparisonMode.ABSOLUTE_VALUE, documentDetector.getDocumentMessages().getOrientationMessage(documentDetectorActivity),
                        new double[]{-scoreThreshold.getThreshold(), -scoreThreshold.getThreshold(), 9.81D - scoreThreshold.getThreshold()},
                        new double[]{scoreThreshold.getThreshold(), scoreThreshold.getThreshold(), 9.81D + scoreThreshold.getThreshold()},
                        3, new boolean[]{true, true, true}, null, FailureReason.SENSOR_ORIENTATION_FAILURE));

                // Added before the stability rule, so when both fail the orientation failure is
                // the one reported.
                rules.add(orientationRule);
            }

            if (stabilityWindow != null) {
                // Stability rule: the summed absolute change of the three axes between events must
                // stay between 0 and the tolerance for the window's duration.
                SensorRule stabilityRule = (new SensorRule(ComparisonMode.LAST_TWO_COMPARISON, documentDetector.getDocumentMessages().getStabilityMessage(documentDetectorActivity),
                        new double[]{(double) 0.0F}, new double[]{stabilityWindow.getTolerance()}, 3, new boolean[]{true, true, true}, stabilityWindow.getDurationMillis(), this.failureReason));

                rules.add(stabilityRule);
            }
            SensorRule[] accelerometerRules = (SensorRule[]) rules.toArray(new SensorRule[0]);
            ruleGroups.add(new RuleGroup(Sensor.TYPE_ACCELEROMETER, accelerometerRules));

            this.sensorGroups = new ArrayList();
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // Registration needs sensorManager set and ruleGroups filled, so it runs last in both
            // branches.
            registerSensors();
        } else {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            registerSensors();
        }
    }

    /**
     * Linear scan returning the first sensor group whose sensor type matches, or null; the
     * listener calls it while holding the lock.
     */
    static SensorGroup findGroupByType(SensorMonitor monitor, int tipo) {
        Iterator groupIterator = monitor.sensorGroups.iterator();

        SensorGroup sensorGroup;
        do {
            if (!groupIterator.hasNext()) {
                return null;
            }

            sensorGroup = (SensorGroup) groupIterator.next();
        } while (sensorGroup.getSensor().getType() != tipo);

        return sensorGroup;
    }

    private void registerSensors() {
        Iterator ruleGroupIterator = this.ruleGroups.iterator();

        while (ruleGroupIterator.hasNext()) {
            RuleGroup ruleGroup = (RuleGroup) ruleGroupIterator.next();
            // getDefaultSensor gives null when the device lacks the type; that group's rules are
            // then dropped and never checked.
            Sensor sensor = sensorManager.getDefaultSensor(ruleGroup.getSensorType());
            if (sensor != null) {
                sensorGroups.add(new SensorGroup(sensor, ruleGroup.getRules()));
                // The one shared listener receives every registered sensor's events at the fastest
                // rate the platform offers.
                sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_FASTEST);
            }
        }

        // With no sensor registered, nothing would ever set stable, so it is forced true here.
        if (sensorGroups.size() == 0) {
            stable = true;
        }

    }

    public String getFailureMessage() {
        synchronized (lock) {
            return failureMessage;
        }
    }

    public FailureReason getFailureReason() {
        synchronized (lock) {
            return failureReason;
        }
    }

    public boolean isStable() {
        synchronized (lock) {
            return stable;
        }
    }

    /**
     * Detaches the shared listener from every sensor it was registered for; skipped when
     * registration found no sensors.
     */
    public void unregister() {
        if (sensorGroups.size() > 0) {
            sensorManager.unregisterListener(listener);
        }
    }

}
