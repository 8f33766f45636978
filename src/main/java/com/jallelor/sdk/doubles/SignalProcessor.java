/*
 * Turns camera-side readings into rule-driven metrics: rule expressions are evaluated against
 * variables bound from two exponential filters, color histogram percentiles, configuration values
 * and a camera reading, and their results set flags, a velocity, a scale and sampling states.
 * Callers feed inputs through setConfig, setOffset, setColor, pushHighFilter and captureColor,
 * then call takeSnapshot. takeSnapshot refreshes the derived values, evaluates the rules in a
 * fixed order and stores a MetricsSnapshot, which describe renders as text. Much of the work goes
 * through the static dispatch method, which picks an implementation from two integer keys; the
 * small private wrappers name those key pairs. Comparison and logical operators yield 1.0 or 0.0,
 * and a flag counts as set only on an exact 1.0.
 */
package com.jallelor.sdk.doubles;

import android.content.Context;
import android.text.TextUtils;

import com.jallelor.sdk.cameray.CameraSettings2;
import com.jallelor.sdk.cameray.FrameSink;
import com.jallelor.sdk.core.DoubleFormatter;
import com.jallelor.sdk.utils.Dispatcher;
import com.jallelor.sdk.utils.ExponentialFilter;

import java.util.Locale;

/**
 * Holds one processing session: eight rule expressions created at construction, two exponential
 * filters with factor 0.4, the current and previously captured color histograms,
 * configuration-derived parameters and the last snapshot. The methods that write this state are
 * synchronized on the instance, so one takeSnapshot sees a consistent set of inputs.
 */
public class SignalProcessor {

    /**
     * Two static counters shared by every instance and every static helper. Many methods read one
     * of them, mix it with a constant, store the result modulo 128 in the other, and branch on the
     * parity of the mixed value. They carry no measurement data.
     */
    private static int sequenceIndex = 1;
    private static int statePackage;
    /**
     * Rule expressions, one per output. The setup pass assigns each of them a fresh expression
     * from the same creation call that createExpression uses, and they are evaluated with
     * measurement variables bound just before each evaluation.
     */
    private Expression tcRule;
    private Expression scaleRule;
    private Expression tfRule;
    private Expression tbRule;
    private Expression velocityRule;
    private Expression lowFilterRule;
    private Expression sampledRule;
    private Expression sampleLockedRule;
    /**
     * Latest histogram from setColor. captureColor copies it into lastColor, which halfLevelAt
     * prefers, falling back to color when nothing has been captured yet.
     */
    private ColorHistogram color;
    private ColorHistogram lastColor;
    /**
     * Smooths the accepted results of the low-filter rule. Its current value is bound as c, and
     * when initialValue is zero its base-2 logarithm seeds velocity.
     */
    private final ExponentialFilter lowFilter = new ExponentialFilter(0.4);
    /**
     * Smooths the readings given to pushHighFilter. Its current value is bound as s, gates
     * holdOutputAt, and is copied into filteredValue by captureColor.
     */
    private final ExponentialFilter highFilter = new ExponentialFilter(0.4);
    /**
     * High-filter value frozen at the last captureColor. It is null until then, so halfLevelAt and
     * the so variable depend on the live filter value as the other input.
     */
    private Double filteredValue = null;
    /**
     * Configuration values with their starting defaults. setConfig overwrites paramA,
     * initialValue, exponentN, maxValue and tolerance, passing each field's starting number as the
     * second argument next to the sink's setting, while offset is passed its own current value.
     */
    private double tolerance = 0.01;
    private double paramA = 0.0;
    private double initialValue = 0.0;
    private double exponentN = 1.8;
    private double maxValue = 100.0;
    private double offset = 0.0;
    /**
     * Last configuration sink. buildSnapshot copies camera fields from it and fills each with null
     * while it is unset.
     */
    private FrameSink config = null;
    /**
     * True exactly when the last setConfig got a non-null max value, exponent or tolerance from
     * the sink. They are read only when the snapshot is built.
     */
    private boolean hasMaxValue = false;
    private boolean hasExponent = false;
    private boolean hasTolerance = false;
    /**
     * Refreshed at the start of each takeSnapshot and bound as e in every rule evaluation.
     */
    private double valueE = 0.0;
    /**
     * Seeded to the same value on each takeSnapshot and bound as v and vo. The velocity rule may
     * then replace velocity, and captureColor copies velocity into prevVelocity.
     */
    private double velocity = 0.0;
    private double prevVelocity = 0.0;
    /**
     * Results of the last tc, tf and tb rule evaluations. Each is true only when its rule produced
     * exactly 1.0, and all are false before the first takeSnapshot.
     */
    private boolean tcActive = false;
    private boolean tfActive = false;
    private boolean tbActive = false;
    /**
     * Raw result of the scale rule from the last takeSnapshot, read back by getScale. It starts at
     * 1.0.
     */
    private double scale = 1.0;
    /**
     * Outcomes of updateSampled and updateSampleLocked, copied into each snapshot as the su and sl
     * flags.
     */
    private boolean sampled = false;
    private boolean sampleLocked = false;
    /**
     * Last time value bound as p in a sampled rule. Both update methods overwrite it, so the
     * snapshot shows whichever of them ran last.
     */
    private double elapsedSeconds = 0.0;
    /**
     * Snapshot built by the last takeSnapshot. The text report is empty while this is null.
     */
    private MetricsSnapshot snapshot = null;
    private final Context context;
    /**
     * Source of the z variable and the snapshot's camera reading. A null value from it is reported
     * as 1.0.
     */
    private final CameraSettings2 cameraSource;
    /**
     * Supplies the strings handed to rule evaluation and the label lines of the text report. Each
     * use asks it with its own key.
     */
    private final BufferSource labels;

    /**
     * Stores the collaborators before the setup call, because the rules built there capture this
     * instance for their h and ho functions.
     */
    SignalProcessor(Context context, BufferSource labels, CameraSettings2 cameraSource) {
        this.context = context;
        this.cameraSource = cameraSource;
        this.labels = labels;
        // Makes the same call with the same key pair that initState uses.
        dispatch(new Object[]{this}, -365392834, 365392851, System.identityHashCode(this));
    }

    private void initState() {
        // Issues the constructor's setup call again, unchanged.
        dispatch(new Object[]{this}, -365392834, 365392851, System.identityHashCode(this));
    }

    /**
     * Feeds one reading into highFilter. The filter's return value is dropped here, and the
     * smoothed state is read later through readHighFilterValue, holdOutputAt and captureColor.
     */
    final synchronized void pushHighFilter(Double d) {
        // Advances the shared counters. The parity of i3 picks the branch, and the odd-parity
        // branch is the one that reaches the filter.
        int i = statePackage + 107;
        int i1 = 1;
        int i2 = i - 1;
        int i3 = ((i2 | 0xffffffff) << 1) - ~i2;
        int i4 = i3 % 128;
        sequenceIndex = i4;
        if ((i3 % 2 == 0 ? 31 : 78) != 31) {
            // A non-null reading goes to the filter's update call with the value, the same key
            // updateLowFilterImpl uses to feed lowFilter.
            if ((d != null ? 27 : 69) != 69) {
                i4 += 7;
                statePackage = i4 % 128;
                if ((i4 % 2 != 0 ? 1 : 0) != 0) {
                    ExponentialFilter filter = highFilter;
                    Double updated = (Double) ExponentialFilter.dispatch(new Object[]{filter, d}, 281376115, -281376112,
                            System.identityHashCode(filter));
                    try {
                        int i5 = 53 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                } else {
                    ExponentialFilter filter = highFilter;
                    Double updated = (Double) ExponentialFilter.dispatch(new Object[]{filter, d}, 281376115, -281376112,
                            System.identityHashCode(filter));
                }
                return;
            }
            // A null reading makes the filter's one-argument call under a different key, carrying
            // no value.
            ExponentialFilter filter = highFilter;
            ExponentialFilter.dispatch(new Object[]{filter}, 1609387017, -1609387015, System.identityHashCode(filter));
            int i5 = statePackage;
            int i6 = (i5 & 0xc) + (i5 | 0xc);
            int i7 = ~i6 + ((i6 & ~0) << 1);
            sequenceIndex = i7 % 128;
            if ((i7 % 2 == 0 ? 0 : i1) != 0) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Recomputes every rule-driven output and returns a new snapshot. z decides whether the
     * velocity rule runs or the seeded velocity is kept. Values set earlier through setConfig,
     * setColor, pushHighFilter and captureColor all feed in, so call this after them for a frame.
     */
    final synchronized MetricsSnapshot takeSnapshot(boolean z) {
        int i = statePackage;
        int i1 = i & 0x45;
        int i2 = ((i ^ 0x45 | i1) << 1) - ((i | 0x45) & ~i1);
        sequenceIndex = i2 % 128;
        double d;
        l1: {
            l2: {
                if ((i2 % 2 == 0 ? 34 : 75) != 75) {
                    // valueE is refreshed first because every later rule evaluation in this method
                    // binds it as e.
                    valueE = ((Double) dispatch(new Object[]{this}, 1324427350, -1324427346,
                            System.identityHashCode(this))).doubleValue();
                    // A zero initialValue sends control to the low-filter fallback. Zero is also
                    // what setConfig stores when the sink has no such setting. Any other value
                    // becomes the velocity seed directly.
                    if ((initialValue != 1.0 ? 37 : 55) == 55) {
                        break l2;
                    }
                } else {
                    valueE = ((Double) dispatch(new Object[]{this}, 1324427350, -1324427346,
                            System.identityHashCode(this))).doubleValue();
                    if ((initialValue != 0.0 ? 0 : 1) == 1) {
                        break l2;
                    }
                }
                int i3 = statePackage;
                int i4 = (i3 & 0x48) + (i3 | 0x48) - 0 - 1;
                sequenceIndex = i4 % 128;
                if ((i4 % 2 == 0 ? 17 : 3) != 17) {
                    // The configured seed is used as it is: an initialValue of 3.5 makes both
                    // velocity and prevVelocity 3.5.
                    d = initialValue;
                    break l1;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            // Fallback seed from readLowFilterLog2's key pair: the base-2 log of the low filter's
            // current value, or -1.0 when it has none. A filter value of 256 gives 8.0.
            d = ((Double) dispatch(new Object[]{this}, -1418296570, 1418296590, System.identityHashCode(this)))
                    .doubleValue();
            int i3 = statePackage + 16 - 1;
            sequenceIndex = i3 % 128;
            if (i3 % 2 == 0) {}
        }
        // Both start equal, so the velocity rule below sees the seed as v and as vo.
        velocity = d;
        prevVelocity = d;
        // With z true, the velocity rule's result replaces velocity and prevVelocity keeps the
        // seed. With z false, both stay at the seed.
        if ((z ? 0 : 1) == 0) {
            int i3 = statePackage;
            int i4 = i3 & 5;
            int i5 = i4 + (i3 ^ 5 | i4);
            sequenceIndex = i5 % 128;
            int i6 = i5 % 2;
            Expression velocityExpression = velocityRule;
            BufferSource velocityLabels = labels;
            velocity = ((Double) dispatch(new Object[]{this, velocityExpression,
                    (String) BufferSource.dispatch(new Object[]{velocityLabels}, -1114041044, 1114041044,
                    System.identityHashCode(velocityLabels))},
                    -702252202, 702252205, System.identityHashCode(this))).doubleValue();
            int i7 = sequenceIndex;
            int i8 = (i7 & 0x6d) + (i7 | 0x6d);
            statePackage = i8 % 128;
            int i9 = i8 % 2;
        }
        // The low filter is updated before the flag rules so that their c variable reflects this
        // cycle's low-filter result.
        dispatch(new Object[]{this}, -1989958662, 1989958680, System.identityHashCode(this));
        Expression tcExpression = tcRule;
        BufferSource tcLabels = labels;
        boolean z1;
        // Each flag rule counts as active only on an exact 1.0. Results such as 0.999 or 2.0 leave
        // the flag false, which matches the 1.0/0.0 results of the comparison operators.
        if ((((Double) dispatch(new Object[]{this, tcExpression,
                (String) BufferSource.dispatch(new Object[]{tcLabels}, 1861743445, -1861743442,
                System.identityHashCode(tcLabels))},
                -702252202, 702252205, System.identityHashCode(this))).doubleValue() == 1.0 ? 1 : 0) != 1) {
            int i3 = statePackage;
            int i4 = (i3 & 0x5c) + (i3 | 0x5c);
            int i5 = ~i4 + ((i4 & ~0) << 1);
            sequenceIndex = i5 % 128;
            if (i5 % 2 == 0) {}
            z1 = false;
        } else {
            int i3 = sequenceIndex;
            int i4 = (i3 & ~3 | ~i3 & 3) - ~-(-((i3 & 3) << 1)) - 1;
            int i5 = i4 % 128;
            statePackage = i5;
            int i6 = i4 % 2;
            int i7 = i5 & 0x25;
            int i8 = i7 - ~(i5 ^ 0x25 | i7) - 1;
            sequenceIndex = i8 % 128;
            if (i8 % 2 == 0) {}
            z1 = true;
        }
        tcActive = z1;
        Expression tfExpression = tfRule;
        BufferSource tfLabels = labels;
        boolean z2;
        if ((((Double) dispatch(new Object[]{this, tfExpression,
                (String) BufferSource.dispatch(new Object[]{tfLabels}, -593037731, 593037740,
                System.identityHashCode(tfLabels))},
                -702252202, 702252205, System.identityHashCode(this))).doubleValue() == 1.0 ? 78 : 12) != 12) {
            int i3 = sequenceIndex;
            int i4 = (i3 & 0x68) + (i3 | 0x68) - 0 - 1;
            int i5 = i4 % 128;
            statePackage = i5;
            int i6 = i4 % 2;
            int i7 = i5 & 0x43;
            int i8 = (i5 | 0x43) & ~i7;
            int i9 = i7 << 1;
            int i10 = ((i8 | i9) << 1) - (i8 ^ i9);
            sequenceIndex = i10 % 128;
            int i11 = i10 % 2;
            z2 = true;
        } else {
            int i3 = statePackage;
            int i4 = i3 & 0x1b;
            int i5 = (i3 | 0x1b) & ~i4;
            int i6 = -(-(i4 << 1));
            int i7 = ((i5 | i6) << 1) - (i5 ^ i6);
            sequenceIndex = i7 % 128;
            int i8 = i7 % 2;
            z2 = false;
        }
        tfActive = z2;
        Expression tbExpression = tbRule;
        BufferSource tbLabels = labels;
        boolean z3;
        if ((((Double) dispatch(new Object[]{this, tbExpression,
                (String) BufferSource.dispatch(new Object[]{tbLabels}, 1233800180, -1233800170,
                System.identityHashCode(tbLabels))},
                -702252202, 702252205, System.identityHashCode(this))).doubleValue() == 1.0 ? 1 : 0) != 0) {
            int i3 = statePackage;
            int i4 = (i3 ^ 0x69 | i3 & 0x69) << 1;
            int i5 = -(~i3 & 0x69 | i3 & ~0x69);
            int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
            int i7 = i6 % 128;
            sequenceIndex = i7;
            int i8 = i6 % 2;
            int i9 = i7 & 0x5d;
            int i10 = -(-(i7 ^ 0x5d | i9));
            int i11 = (i9 ^ i10) + ((i10 & i9) << 1);
            statePackage = i11 % 128;
            int i12 = i11 % 2;
            z3 = true;
        } else {
            int i3 = sequenceIndex;
            int i4 = i3 | 0x5d;
            int i5 = (i4 << 1) - (~(i3 & 0x5d) & i4);
            statePackage = i5 % 128;
            int i6 = i5 % 2;
            z3 = false;
        }
        tbActive = z3;
        Expression scaleExpression = scaleRule;
        BufferSource scaleLabels = labels;
        // scale is stored without any range check, so whatever the rule returns, negatives
        // included, reaches getScale and the snapshot.
        scale = ((Double) dispatch(new Object[]{this, scaleExpression,
                (String) BufferSource.dispatch(new Object[]{scaleLabels}, 1150874198, -1150874197,
                System.identityHashCode(scaleLabels))},
                -702252202, 702252205, System.identityHashCode(this))).doubleValue();
        // Built after every output above is set, so the snapshot records this cycle's flags, scale
        // and velocities. It is also kept for the text report.
        MetricsSnapshot builtSnapshot = snapshot = buildSnapshot();
        int i3 = statePackage;
        int i4 = i3 & 0x7b;
        int i5 = -(-(i3 ^ 0x7b | i4));
        int i6 = (i4 & i5) + (i5 | i4);
        sequenceIndex = i6 % 128;
        int i7 = i6 % 2;
        return builtSnapshot;
    }

    /**
     * Collects fields and derived readings into one MetricsSnapshot, in the order its constructor
     * takes them. The hold and half-level readings are taken at fraction 0.5, and the shared A
     * value is read fresh from SharedValues.
     */
    private synchronized MetricsSnapshot buildSnapshot() {
        // The sink is read once into a local so that all camera fields come from the same object.
        // Each is null when no configuration was set.
        FrameSink frameSink = config;
        MetricsSnapshot metricsSnapshot;
        metricsSnapshot = new MetricsSnapshot(offset,
                ((Double) SharedValues.dispatch(new Object[0], -1826294848, 1826294849, (int) System.currentTimeMillis()))
                .doubleValue(), paramA, readLowFilterValue(), valueE, holdOutputAt(0.5), halfLevelAt(0.5), maxValue,
                hasMaxValue, exponentN, hasExponent, readHighFilterValue(), readSavedHighFilterValue(), tolerance,
                hasTolerance, velocity, readCameraValue(), prevVelocity, tbActive, tcActive, tfActive, scale, sampled,
                sampleLocked, elapsedSeconds, frameSink != null ? frameSink.getSubjectArea() : null,
                frameSink != null ? frameSink.getSubjectDistance() : null, frameSink != null ? frameSink.getExposureBias() : null,
                frameSink != null ? frameSink.getMeteringMode() : null, frameSink != null ? frameSink.getColorSpace() : null,
                frameSink != null ? frameSink.getSensingMethod() : null, frameSink != null ? frameSink.getComponentsConfiguration() : null,
                frameSink != null ? frameSink.getSaturation() : null, frameSink != null ? frameSink.getContrast() : null,
                frameSink != null ? frameSink.getGainControl() : null, frameSink != null ? frameSink.getWhiteBalance() : null,
                frameSink != null ? frameSink.getSubjectDistanceRange() : null, frameSink != null ? frameSink.getMaxApertureValue() : null,
                frameSink != null ? frameSink.getSpatialFrequencyResponse() : null);
        return metricsSnapshot;
    }

    /**
     * Freezes the current inputs as the previous-frame reference. It copies the histogram to
     * lastColor, the live high-filter value to filteredValue and velocity to prevVelocity.
     * halfLevelAt and the so and vo variables then read these copies until the next capture.
     */
    final synchronized void captureColor() {
        int i = statePackage;
        int i1 = i & 0x27;
        int i2 = (i | 0x27) & ~i1;
        int i3 = i1 << 1;
        int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
        sequenceIndex = i4 % 128;
        if ((i4 % 2 == 0 ? 1 : 0) != 1) {
            lastColor = color;
            ExponentialFilter filter = highFilter;
            filteredValue = (Double) ExponentialFilter.dispatch(new Object[]{filter}, 1580937657, -1580937657,
                    System.identityHashCode(filter));
            prevVelocity = velocity;
        } else {
            lastColor = color;
            ExponentialFilter filter = highFilter;
            filteredValue = (Double) ExponentialFilter.dispatch(new Object[]{filter}, 1580937657, -1580937657,
                    System.identityHashCode(filter));
            prevVelocity = velocity;
            try {
                int i5 = 74 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int identityHashCode = System.identityHashCode(this);
        int i5 = identityHashCode & 0;
        int i6 = ~identityHashCode & ~0;
        int i7 = i5 & i6 | i5 ^ i6;
        int i8 = ~i7 & 0x523f4fe5 | 0xadc0b01a & i7;
        int i9 = i7 & 0x523f4fe5;
        int i10 = i9 & i8 | i8 ^ i9;
        int i11 = i10 & 0;
        int i12 = ~i10 & ~0;
        int i13 = i12 & i11 | i11 ^ i12;
        int i14 = 0x2d808008 & i13;
        int i15 = (i13 | 0x2d808008) & ~i14;
        int i16 = -~-(-((i15 & i14 | i15 ^ i14) * 446));
        int i17 = (0x89126ba6 & i16) + (i16 | 0x89126ba6);
        int i18 = ((i17 | 0xffffffff) << 1) - ~i17;
        int i19 = identityHashCode & 0x7fbfcfed | 0x7fbfcfed ^ identityHashCode;
        int i20 = (i19 | 0xffffffff) & ~(i19 & ~0) & ~0 | i19 & 0;
        int i21 = 0x400d0240 ^ i20;
        int i22 = i20 & 0x400d0240;
        int i23 = -(-((i22 & i21 | i21 ^ i22) * 446));
        int i24 = (i18 & i23) + (i23 | i18);
        int i25 = (0xba20f20f & i24 | ~i24 & 0x45df0df0) + ((i24 & 0x45df0df0) << 1);
        int secondIdentityHash = System.identityHashCode(this);
        int i26 = ~(secondIdentityHash & ~0) & (secondIdentityHash | 0xffffffff);
        int i27 = 0x83d4cd5b & i26;
        int i28 = (i26 | 0x83d4cd5b) & ~i27;
        int i29 = i28 & i27 | i28 ^ i27;
        int i30 = i29 & 0;
        int i31 = (~i29 & ~0 | i29 & 0) & ~0;
        int i32 = i31 & i30 | i30 ^ i31;
        int i33 = ~0x92020 & i32 | ~i32 & 0x92020;
        int i34 = i32 & 0x92020;
        int i35 = 977691980 - ~((i34 & i33 | i33 ^ i34) * -245) - 0 - 1;
        int i36 = 0x83d4cd5b & secondIdentityHash;
        int i37 = ~i36 & (0x83d4cd5b | secondIdentityHash);
        int i38 = i36 & i37 | i37 ^ i36;
        int i39 = ((i38 | 0xffffffff) & ~(i38 & ~0)) * -245;
        int i40 = i35 ^ i39;
        int i41 = -(-((i39 & i35) << 1));
        int i42 = ((i40 | i41) << 1) - (i41 ^ i40);
        int i43 = 0x83d4cd5b & ~secondIdentityHash | 0x7c2b32a4 & secondIdentityHash;
        int i44 = secondIdentityHash & 0x83d4cd5b;
        int i45 = i43 & i44 | i43 ^ i44;
        int i46 = i45 & 0;
        int i47 = (i45 | 0xffffffff) & ~(i45 & ~0) & ~0;
        int i48 = i47 & i46 | i46 ^ i47;
        int i49 = ~i48 & 0x7cf29b8f | 0x830d6470 & i48;
        int i50 = i48 & 0x7cf29b8f;
        int i51 = -(-((i50 & i49 | i49 ^ i50) * 245));
        int i52 = ~i51 & i42 | ~i42 & i51;
        int i53 = -(-((i51 & i42) << 1));
        if ((i25 <= (i52 ^ i53) + ((i53 & i52) << 1) ? 24 : 37) == 37) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Reads each optional setting from the sink and stores it, recording for max value, exponent
     * and tolerance whether a value was present. The sink itself is stored last so that the next
     * snapshot's camera fields come from this configuration.
     */
    final synchronized void setConfig(FrameSink config) {
        int i = statePackage;
        int i1 = (i ^ 0x13) + ((i & 0x13) << 1);
        sequenceIndex = i1 % 128;
        int i2 = i1 % 2;
        // paramA, bound as a, goes through the shared Dispatcher call with 0.0 as its second
        // argument, the field's starting value.
        paramA = ((Double) Dispatcher.dispatch(new Object[]{(Double) FrameSink.dispatch(new Object[]{config},
                1876919787, -1876919787, System.identityHashCode(config)), 0.0}, -1446073653, 1446073653,
                (int) System.currentTimeMillis())).doubleValue();
        Double maxSetting = (Double) FrameSink.dispatch(new Object[]{config}, -1248693879, 1248693897,
                System.identityHashCode(config));
        boolean z;
        // hasMaxValue is true exactly when the sink returned a non-null max setting.
        if ((maxSetting != null ? 0 : 1) != 0) {
            int i3 = statePackage + 11 - 1 - 1;
            sequenceIndex = i3 % 128;
            if (i3 % 2 == 0) {}
            z = false;
        } else {
            int i3 = sequenceIndex;
            int i4 = (i3 & 0x2e) + (i3 | 0x2e);
            int i5 = ~i4 + ((i4 & ~0) << 1);
            int i6 = i5 % 128;
            statePackage = i6;
            int i7 = i5 % 2;
            int i8 = i6 & 0x39;
            int i9 = (i6 | 0x39) & ~i8;
            int i10 = -(-(i8 << 1));
            int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
            sequenceIndex = i11 % 128;
            int i12 = i11 % 2;
            z = true;
        }
        hasMaxValue = z;
        // The max setting and 100.0, the field's starting value, go to the same Dispatcher call
        // every optional value here passes through.
        maxValue = ((Double) Dispatcher.dispatch(new Object[]{maxSetting, 100.0}, -1446073653, 1446073653,
                (int) System.currentTimeMillis())).doubleValue();
        Double exponentSetting = (Double) FrameSink.dispatch(new Object[]{config}, 2077711823, -2077711813,
                System.identityHashCode(config));
        boolean z1;
        // hasExponent follows the same rule for the exponent setting, paired below with 1.8.
        if ((exponentSetting != null ? 1 : 0) != 1) {
            int i3 = statePackage + 47 - 1 - 1;
            sequenceIndex = i3 % 128;
            int i4 = i3 % 2;
            z1 = false;
        } else {
            int i3 = statePackage;
            int i4 = i3 + 35 - 1;
            int i5 = ((i4 | 0xffffffff) << 1) - ~i4;
            sequenceIndex = i5 % 128;
            int i6 = i5 % 2;
            int i7 = i3 & 0x45;
            int i8 = (i3 ^ 0x45 | i7) << 1;
            int i9 = -((i3 | 0x45) & ~i7);
            int i10 = (i8 & i9) + (i9 | i8);
            sequenceIndex = i10 % 128;
            int i11 = i10 % 2;
            z1 = true;
        }
        hasExponent = z1;
        exponentN = ((Double) Dispatcher.dispatch(new Object[]{exponentSetting, 1.8}, -1446073653, 1446073653,
                (int) System.currentTimeMillis())).doubleValue();
        // initialValue is paired with 0.0, and zero is what steers takeSnapshot to the low-filter
        // seed.
        initialValue = ((Double) Dispatcher.dispatch(new Object[]{(Double) FrameSink.dispatch(new Object[]{config},
                356689096, -356689084, System.identityHashCode(config)), 0.0}, -1446073653, 1446073653,
                (int) System.currentTimeMillis())).doubleValue();
        Double toleranceSetting = (Double) FrameSink.dispatch(new Object[]{config}, 110962945, -110962928,
                System.identityHashCode(config));
        boolean z2;
        if ((toleranceSetting != null ? 73 : 85) != 85) {
            int identityHashCode = System.identityHashCode(this);
            int i3 = ~identityHashCode;
            int i4 = 0xa3b96f15 ^ i3 | 0xa3b96f15 & i3;
            int i5 = i4 & 0;
            int i6 = ~i4 & ~0;
            int i7 = i6 & i5 | i5 ^ i6;
            int i8 = ~i7 & 0x5356de8e | i7 & 0xaca92171;
            int i9 = i7 & 0x5356de8e;
            int i10 = (i9 & i8 | i8 ^ i9) * -90;
            int i11 = (0x8e4a0790 | i10) << 1;
            int i12 = -(i10 ^ 0x8e4a0790);
            int i13 = (i11 & i12) + (i12 | i11);
            int i14 = 0xa3b96f15 | identityHashCode;
            int i15 = i14 & 0;
            int i16 = ~(i14 & ~0) & (i14 | 0xffffffff) & ~0;
            int i17 = i16 & i15 | i15 ^ i16;
            int i18 = i17 & 0xa0a92111;
            int i19 = -(-(((i17 | 0xa0a92111) & ~i18 | i18) * -45));
            int i20 = i13 & i19;
            int i21 = ((i13 ^ i19 | i20) << 1) - ((i19 | i13) & ~i20);
            int i22 = 0xaca92171 ^ identityHashCode | 0xaca92171 & identityHashCode;
            int i23 = i22 & 0;
            int i24 = (i22 | 0xffffffff) & ~(i22 & ~0) & ~0;
            int i25 = i24 & i23 | i23 ^ i24;
            int i26 = ~i25 & 0xa3b96f15 | 0x5c4690ea & i25;
            int i27 = i25 & 0xa3b96f15;
            int i28 = i27 & i26 | i26 ^ i27;
            int i29 = identityHashCode & 0 | i3 & ~0;
            int i30 = i29 & 0x5356de8e;
            int i31 = (i29 | 0x5356de8e) & ~i30 | i30;
            int i32 = i31 & ~0;
            int i33 = (~i31 | i32) & ~i32;
            int i34 = i28 & i33;
            int i35 = (i33 | i28) & ~i34;
            int i36 = -(-((i35 & i34 | i35 ^ i34) * 45));
            int i37 = i21 & i36;
            int i38 = (i36 | i21) & ~i37;
            int i39 = i37 << 1;
            int i40 = (i38 ^ i39) + ((i38 & i39) << 1);
            int secondIdentityHash = System.identityHashCode(this);
            int i41 = ~secondIdentityHash & 0x6a5c3ceb | 0x95a3c314 & secondIdentityHash;
            int i42 = 0x6a5c3ceb & secondIdentityHash;
            int i43 = i41 & i42 | i41 ^ i42;
            int i44 = i43 & ~0;
            int i45 = (i43 | 0xffffffff) & (~i44 & ~0 | i44 & 0);
            int i46 = -(-((i45 & 0x78eac5ac | 0x78eac5ac ^ i45) * -964));
            int i47 = ((0xed73f067 | i46) << 1) - (i46 ^ 0xed73f067);
            int i48 = secondIdentityHash & 0;
            int i49 = (secondIdentityHash | 0xffffffff) & ~(secondIdentityHash & ~0) & ~0;
            int i50 = i49 & i48 | i48 ^ i49;
            int i51 = i50 & 0x6a5c3ceb | 0x6a5c3ceb ^ i50;
            int i52 = i51 & ~0;
            int i53 = (~i51 | i52) & (~(i52 & ~0) & (i52 | 0xffffffff));
            int i54 = i53 & 0x10a2c104;
            int i55 = (i53 | 0x10a2c104) & ~i54;
            int i56 = -(-((i55 & i54 | i55 ^ i54) * -964));
            int i57 = -(~i56 & ~0 | i56 & 0);
            int i58 = (i47 & i57) + (i57 | i47);
            int i59 = ((i58 | 0xffffffff) << 1) - ~i58;
            int i60 = statePackage;
            int i61 = ((i60 | 0x36) << 1) - (i60 ^ 0x36) - 0 - 1;
            sequenceIndex = i61 % 128;
            int i62 = i61 % 2;
            z2 = true;
        } else {
            int i3 = sequenceIndex + 61;
            statePackage = i3 % 128;
            if (i3 % 2 != 0) {}
            z2 = false;
        }
        // hasTolerance is true exactly when the sink supplied a tolerance. The value is then
        // paired with 0.01.
        hasTolerance = z2;
        tolerance = ((Double) Dispatcher.dispatch(new Object[]{toleranceSetting, 0.01}, -1446073653, 1446073653,
                (int) System.currentTimeMillis())).doubleValue();
        // Unlike the other settings, offset is paired with its own current value rather than a
        // constant, so the result of an earlier setOffset or setConfig accompanies a missing
        // setting.
        offset = ((Double) Dispatcher.dispatch(new Object[]{(Double) FrameSink.dispatch(new Object[]{config},
                1314425607, -1314425602, System.identityHashCode(config)), offset}, -1446073653, 1446073653,
                (int) System.currentTimeMillis())).doubleValue();
        // Assigned after all values are read, so nothing above reads this field.
        this.config = config;
        int i3 = sequenceIndex;
        int i4 = (i3 & 0x16) + (i3 | 0x16);
        int i5 = (i4 & ~0) + (i4 | 0xffffffff);
        statePackage = i5 % 128;
        int i6 = i5 % 2;
    }

    /**
     * Sets offset directly, widening the float to double. A null argument leaves the current
     * offset as it is.
     */
    final synchronized void setOffset(Float f) {
        int i = sequenceIndex;
        int i1 = (i ^ 0x3f) + ((i & 0x3f) << 1);
        int i2 = i1 % 128;
        statePackage = i2;
        if ((i1 % 2 != 0 ? 37 : 63) == 63) {
            // Only a non-null argument writes the field.
            if ((f != null ? 1 : 0) == 1) {
                int i3 = i2 & 0x79;
                int i4 = i2 ^ 0x79 | i3;
                int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
                sequenceIndex = i5 % 128;
                if ((i5 % 2 == 0 ? 1 : 0) != 1) {
                    offset = f.floatValue();
                } else {
                    offset = f.floatValue();
                    try {
                        int i6 = 48 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
            int i3 = sequenceIndex;
            int i4 = i3 & 0xd;
            int i5 = i3 | 0xd;
            int i6 = (i4 & i5) + (i5 | i4);
            statePackage = i6 % 128;
            if ((i6 % 2 != 0 ? 9 : 60) == 60) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Replaces the current histogram. lastColor is updated only by captureColor, so halfLevelAt
     * keeps using the older histogram until then.
     */
    final synchronized void setColor(ColorHistogram colorHistogram) {
        int i = statePackage;
        int i1 = ((i | 0x3a) << 1) - (i ^ 0x3a) - 1;
        sequenceIndex = i1 % 128;
        if ((i1 % 2 == 0 ? 0 : 1) == 1) {
            color = colorHistogram;
            return;
        }
        color = colorHistogram;
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the scale from the last takeSnapshot, or 1.0 before any.
     */
    final synchronized double getScale() {
        int i = sequenceIndex;
        int i1 = i & 0x55;
        int i2 = i ^ 0x55 | i1;
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        statePackage = i3 % 128;
        if ((i3 % 2 != 0 ? 44 : 90) != 44) {
            return scale;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Reports the tc flag from the last takeSnapshot. It is false before any snapshot.
     */
    final synchronized boolean isTcActive() {
        int i = sequenceIndex;
        int i1 = ((i ^ 0xd | i & 0xd) << 1) - (~i & 0xd | i & ~0xd);
        int i2 = i1 % 128;
        statePackage = i2;
        int i3 = i1 % 2;
        boolean z = tcActive;
        int i4 = i2 & 0x51;
        int i5 = (i2 ^ 0x51 | i4) << 1;
        int i6 = -((i2 | 0x51) & ~i4);
        int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
        sequenceIndex = i7 % 128;
        if ((i7 % 2 == 0 ? 64 : 0) == 0) {
            return z;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Reports the tb flag from the last takeSnapshot. It is false before any snapshot.
     */
    final synchronized boolean isTbActive() {
        int i = statePackage;
        int i1 = i + 31;
        sequenceIndex = i1 % 128;
        int i2 = i1 % 2;
        boolean z = tbActive;
        int i3 = i & 0x3f;
        int i4 = (i | 0x3f) & ~i3;
        int i5 = -(-(i3 << 1));
        int i6 = ((i4 | i5) << 1) - (i4 ^ i5);
        sequenceIndex = i6 % 128;
        if ((i6 % 2 != 0 ? 0 : 1) != 0) {
            try {
                int i7 = 25 / 0;
                return z;
            } catch (Throwable e) {
                throw e;
            }
        }
        return z;
    }

    /**
     * Reports the tf flag from the last takeSnapshot. It is false before any snapshot.
     */
    final synchronized boolean isTfActive() {
        int i = statePackage;
        int i1 = ((i ^ 0x55 | i & 0x55) << 1) - (~i & 0x55 | i & ~0x55);
        int i2 = i1 % 128;
        sequenceIndex = i2;
        int i3 = i1 % 2;
        boolean z = tfActive;
        int i4 = i2 & 0x2f;
        int i5 = ((i2 | 0x2f) & ~i4) - ~(i4 << 1) - 1;
        statePackage = i5 % 128;
        if ((i5 % 2 != 0 ? 4 : 50) != 4) {
            return z;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Converts the time argument to a seconds value, binds it as p in sampledRule, evaluates the
     * rule and stores the outcome in sampled and elapsedSeconds. The parity of i3 chooses between
     * two branches that convert and test the result differently.
     */
    final synchronized boolean updateSampled(long l) {
        int i = statePackage;
        int i1 = i & 3;
        int i2 = i1 + (i ^ 3 | i1);
        sequenceIndex = i2 % 128;
        int i3 = i2 % 2;
        boolean z = false;
        double d = l;
        l1: {
            l2: {
                if ((i3 == 0 ? 1 : 0) != 0) {
                    // Remainder branch: the time modulo 1000 becomes p, and a rule result of
                    // exactly 0.0 sets the flag.
                    double seconds = elapsedSeconds = d % 1000.0;
                    Expression expression = sampledRule;
                    // The p binding uses the same expression call that evaluateImpl uses for its
                    // variables.
                    Expression withElapsed = (Expression) Expression.dispatch(new Object[]{expression, "p", seconds},
                            93459818, -93459818, System.identityHashCode(expression));
                    BufferSource labelSource = labels;
                    if ((((Double) dispatch(new Object[]{this, withElapsed,
                            (String) BufferSource.dispatch(new Object[]{labelSource}, 49265341, -49265329,
                            System.identityHashCode(labelSource))}, -702252202, 702252205, System.identityHashCode(this)))
                            .doubleValue() == 0.0 ? 11 : 32) != 32) {
                        break l2;
                    }
                } else {
                    // Division branch: 2500 becomes p = 2.5, and a rule result of exactly 1.0 sets
                    // the flag.
                    double seconds = elapsedSeconds = d / 1000.0;
                    Expression expression = sampledRule;
                    Expression withElapsed = (Expression) Expression.dispatch(new Object[]{expression, "p", seconds},
                            93459818, -93459818, System.identityHashCode(expression));
                    BufferSource labelSource = labels;
                    if ((((Double) dispatch(new Object[]{this, withElapsed,
                            (String) BufferSource.dispatch(new Object[]{labelSource}, 49265341, -49265329,
                            System.identityHashCode(labelSource))}, -702252202, 702252205, System.identityHashCode(this)))
                            .doubleValue() == 1.0 ? 16 : 57) == 16) {
                        break l2;
                    }
                }
                int i4 = statePackage;
                int i5 = i4 & 0x3f;
                int i6 = (i4 | 0x3f) & ~i5;
                int i7 = -(-(i5 << 1));
                int i8 = (i6 ^ i7) + ((i6 & i7) << 1);
                sequenceIndex = i8 % 128;
                int i9 = i8 % 2;
                break l1;
            }
            int i4 = statePackage;
            int i5 = i4 & 0x33;
            int i6 = ((i4 ^ 0x33 | i5) << 1) - ((i4 | 0x33) & ~i5);
            sequenceIndex = i6 % 128;
            int i7 = i6 % 2;
            z = true;
        }
        // z stays false unless a branch jumped to the block that sets it.
        sampled = z;
        int i4 = sequenceIndex;
        int i5 = i4 & 0x61;
        int i6 = i5 + (i4 ^ 0x61 | i5);
        statePackage = i6 % 128;
        if ((i6 % 2 != 0 ? 35 : 36) == 36) {
            return z;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Same pattern for sampleLockedRule, always dividing by 1000: 1500 becomes p = 1.5.
     * sampleLocked becomes true only when the rule yields exactly 1.0.
     */
    final synchronized boolean updateSampleLocked(long l) {
        int i = statePackage + 22;
        int i1 = (i & ~0) + (i | 0xffffffff);
        sequenceIndex = i1 % 128;
        int i2 = i1 % 2;
        // elapsedSeconds is overwritten here too, so the snapshot's p value comes from whichever
        // sampled update ran last.
        double d = elapsedSeconds = l / 1000.0;
        Expression expression = sampleLockedRule;
        Object[] args = new Object[3];
        boolean z = false;
        args[0] = expression;
        args[1] = "p";
        args[2] = d;
        Expression withElapsed = (Expression) Expression.dispatch(args, 93459818, -93459818,
                System.identityHashCode(expression));
        BufferSource labelSource = labels;
        if ((((Double) dispatch(new Object[]{this, withElapsed,
                (String) BufferSource.dispatch(new Object[]{labelSource}, -352773719, 352773727,
                System.identityHashCode(labelSource))},
                -702252202, 702252205, System.identityHashCode(this))).doubleValue() == 1.0 ? 1 : 0) != 0) {
            int i3 = sequenceIndex;
            int i4 = (i3 ^ 0x27) + ((i3 & 0x27) << 1);
            int i5 = i4 % 128;
            statePackage = i5;
            int i6 = i4 % 2;
            int i7 = (i5 ^ 0x6d) + ((i5 & 0x6d) << 1);
            sequenceIndex = i7 % 128;
            int i8 = i7 % 2;
            z = true;
        } else {
            int i3 = statePackage;
            int i4 = i3 & 0x71;
            int i5 = ((i3 ^ 0x71 | i4) << 1) - ~-((i3 | 0x71) & ~i4) - 1;
            sequenceIndex = i5 % 128;
            int i6 = i5 % 2;
        }
        sampleLocked = z;
        int i3 = sequenceIndex;
        int i4 = i3 ^ 0x7d;
        int i5 = (i3 & 0x7d | i4) << 1;
        int i6 = -i4;
        int i7 = (i5 & i6) + (i5 | i6);
        statePackage = i7 % 128;
        int i8 = i7 % 2;
        return z;
    }

    /**
     * Returns the multi-line text report through dispatch, cast to String.
     */
    final String describe() {
        return (String) dispatch(new Object[]{this}, 975485971, -975485962, System.identityHashCode(this));
    }

    /**
     * Its key pair is also used by evalHalfLevelFunctionImpl, so the ho function inside rules and
     * the snapshot's half-level reading share one computation.
     */
    private double halfLevelAt(double fraction) {
        return ((Double) dispatch(new Object[]{this, fraction}, 754255795, -754255785, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Operator callback registered for one of the inclusive comparison symbols. The char is the
     * operator symbol, and the implementations read it without using it.
     */
    private static double greaterOrEqual(double left, char operator, double right) {
        return ((Double) dispatch(new Object[]{left, operator, right}, -295773956, 295773969, (int) System.currentTimeMillis()))
                .doubleValue();
    }

    private static double lessThan(double left, char operator, double right) {
        return ((Double) dispatch(new Object[]{left, operator, right}, -1751380682, 1751380703, (int) System.currentTimeMillis()))
                .doubleValue();
    }

    /**
     * Its key pair is also used by evalHoldFunctionImpl, so the h function inside rules and the
     * snapshot's hold reading share one computation.
     */
    private double holdOutputAt(double fraction) {
        return ((Double) dispatch(new Object[]{this, fraction}, 1512271832, -1512271820, System.identityHashCode(this)))
                .doubleValue();
    }

    private static double lessOrEqual(double left, char operator, double right) {
        return ((Double) dispatch(new Object[]{left, operator, right}, -1779438611, 1779438617, (int) System.currentTimeMillis()))
                .doubleValue();
    }

    /**
     * Static callback registered as the clamp function. It receives the function name and the
     * argument list.
     */
    private static double clamp(String name, Expression.Arguments arguments) {
        return ((Double) dispatch(new Object[]{name, arguments}, 1328869958, -1328869957, (int) System.currentTimeMillis()))
                .doubleValue();
    }

    /**
     * Its key pair is the one takeSnapshot, updateSampled, updateSampleLocked and
     * updateLowFilterImpl use for every rule evaluation.
     */
    private double evaluate(Expression expression, String rule) {
        return ((Double) dispatch(new Object[]{this, expression, rule}, -702252202, 702252205, System.identityHashCode(this)))
                .doubleValue();
    }

    private static double logicalOr(double left, char operator, double right) {
        return ((Double) dispatch(new Object[]{left, operator, right}, 607117087, -607117072, (int) System.currentTimeMillis()))
                .doubleValue();
    }

    /**
     * Instance callback registered as ho. The name is passed along with the arguments.
     */
    private double evalHalfLevelFunction(String name, Expression.Arguments arguments) {
        return ((Double) dispatch(new Object[]{this, name, arguments}, 639683252, -639683233, System.identityHashCode(this)))
                .doubleValue();
    }

    // Selects the implementation from the two keys; the third argument only feeds the opaque arithmetic.
    public static Object dispatch(Object[] args, int i, int i1, int i2) {
        // The complemented keys feed the switch expression below. Cases that break rather than
        // return give back d1, which stays 0.0 unless case 4 assigns it.
        int i3 = ~i2;
        int i4 = ~i1;
        double d = 1.0;
        double d1 = 0.0;
        int i5 = 0;
        switch (i * 758 + i1 * -756 + (i | i3) * -757 + ~(i4 | i | i2) * 1514
                + (~(i | i1 | i2) | (~(i3 | i4) | ~(~i | i4))) * 757) {
            // Takes three values from the argument list, one per call on the same key, and hands
            // them to a three-argument Dispatcher helper. The function name is cast but not
            // consulted.
            case 1:
                {
                    String name = (String) args[0];
                    Expression.Arguments arguments = (Expression.Arguments) args[1];
                    int i6 = statePackage + 73 - 1;
                    int i7 = ((i6 | 0xffffffff) << 1) - ~i6;
                    sequenceIndex = i7 % 128;
                    int i8 = i7 % 2;
                    double doubleValue = ((Double) Expression.Arguments.dispatch(new Object[]{arguments}, -406194086,
                            406194086, System.identityHashCode(arguments))).doubleValue();
                    double doubleValue1 = ((Double) Expression.Arguments.dispatch(new Object[]{arguments}, -406194086,
                            406194086, System.identityHashCode(arguments))).doubleValue();
                    double doubleValue2 = ((Double) Expression.Arguments.dispatch(new Object[]{arguments}, -406194086,
                            406194086, System.identityHashCode(arguments))).doubleValue();
                    double doubleValue3 = ((Double) Dispatcher.dispatch(new Object[]{doubleValue,
                            doubleValue1, doubleValue2}, 2106342576, -2106342575, (int) System.currentTimeMillis()))
                            .doubleValue();
                    int i9 = sequenceIndex;
                    int i10 = (i9 & 0x24) + (i9 | 0x24) - 0 - 1;
                    statePackage = i10 % 128;
                    int i11 = i10 % 2;
                    return doubleValue3;
                }
            case 2:
                return greaterThanImpl(args);
            case 3:
                return evaluateImpl(args);
            // Computes log2(n² / t) from exponentN and tolerance. For example, n = 1.8 and t =
            // 0.01 give log2(324), about 8.34. The result stays 0.0 when the exponent is not
            // positive or the tolerance is not above the threshold chosen by counter parity, 0 on
            // one side and 1 on the other.
            case 4:
                {
                    SignalProcessor processor = (SignalProcessor) args[0];
                    int i6 = statePackage;
                    int i7 = i6 + 101;
                    sequenceIndex = i7 % 128;
                    int i8;
                    if ((i7 % 2 == 0 ? 1 : i5) != 1 ? (processor.tolerance > 0.0 ? 24 : 60) == 24
                            : (processor.tolerance > 1.0 ? 79 : 99) == 79) {
                        double d2 = processor.exponentN;
                        if ((d2 > 0.0 ? 63 : 23) == 63) {
                            int i9 = (i6 ^ 0x43) + ((i6 & 0x43) << 1);
                            sequenceIndex = i9 % 128;
                            int i10 = i9 % 2;
                            // Both guards hold here, so the division has a positive denominator
                            // and the logarithm a positive argument.
                            d1 = Math.log(d2 * d2 / processor.tolerance) / Math.log(2.0);
                            int i11 = sequenceIndex;
                            int i12 = i11 & 0x2b;
                            int i13 = (i11 ^ 0x2b | i12) << 1;
                            int i14 = -((i11 | 0x2b) & ~i12);
                            int i15 = (i13 & i14) + (i14 | i13);
                            statePackage = i15 % 128;
                            int i16 = i15 % 2;
                        } else {
                            i8 = (i6 & 0x77) + (i6 | 0x77);
                            sequenceIndex = i8 % 128;
                            int i9 = i8 % 2;
                        }
                    } else {
                        i8 = (i6 & 0x77) + (i6 | 0x77);
                        sequenceIndex = i8 % 128;
                        int i9 = i8 % 2;
                    }
                    int i9 = sequenceIndex;
                    int i10 = i9 & ~0x45 | ~i9 & 0x45;
                    int i11 = -(-((i9 & 0x45) << 1));
                    int i12 = (i10 ^ i11) + ((i11 & i10) << 1);
                    statePackage = i12 % 128;
                    int i13 = i12 % 2;
                    break;
                }
            case 5:
                return highFilterValueImpl(args);
            case 6:
                return lessOrEqualImpl(args);
            case 7:
                return lowFilterValueImpl(args);
            case 8:
                return savedHighFilterValueImpl(args);
            case 9:
                return describeImpl(args);
            case 10:
                return halfLevelAtImpl(args);
            case 11:
                return cameraValueImpl(args);
            case 12:
                return holdOutputAtImpl(args);
            case 13:
                return greaterOrEqualImpl(args);
            case 14:
                return evalHoldFunctionImpl(args);
            case 15:
                return logicalOrImpl(args);
            // Logical-and style test on two operands: it returns 0.0 unless both are exactly 1.0.
            case 16:
                {
                    double doubleValue = ((Number) args[0]).doubleValue();
                    ((Character) args[1]).charValue();
                    double doubleValue1 = ((Number) args[2]).doubleValue();
                    int i6 = statePackage;
                    int i7 = ((i6 | 0x57) << 1) - ~-(i6 & ~0x57 | ~i6 & 0x57) - 1;
                    sequenceIndex = i7 % 128;
                    int i8 = i7 % 2;
                    // Any operand other than exactly 1.0 skips to the break, which returns d1 =
                    // 0.0.
                    if ((1.0 == doubleValue ? 82 : 2) != 2) {
                        int i9 = i6 & 0x67;
                        int i10 = -(-(i6 ^ 0x67 | i9));
                        int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
                        int i12 = i11 % 128;
                        sequenceIndex = i12;
                        int i13 = i11 % 2;
                        if ((1.0 == doubleValue1 ? 1 : 0) != 0) {
                            int i14 = i12 & 1;
                            int i15 = -(-(i12 ^ 1 | i14));
                            int i16 = ((i14 | i15) << 1) - (i14 ^ i15);
                            statePackage = i16 % 128;
                            double d2 = (i16 % 2 == 0 ? 8 : i5) != 8 ? 0.0 : d;
                            i12 += 37;
                            statePackage = i12 % 128;
                            int i17 = i12 % 2;
                            return d2;
                        }
                    }
                    int i9 = sequenceIndex;
                    int i10 = ((i9 | 0x1a) << 1) - (i9 ^ 0x1a);
                    int i11 = ~i10 + ((i10 & ~0) << 1);
                    statePackage = i11 % 128;
                    int i12 = i11 % 2;
                    break;
                }
            case 17:
                return initStateImpl(args);
            case 18:
                return updateLowFilterImpl(args);
            case 19:
                return evalHalfLevelFunctionImpl(args);
            case 20:
                return lowFilterLog2Impl(args);
            case 21:
                return lessThanImpl(args);
            // Any other key combination builds a new rule expression.
            default:
                return createExpressionImpl(args);
        }
        return d1;
    }

    /**
     * Instance callback registered as h in each rule expression.
     */
    private double evalHoldFunction(String name, Expression.Arguments arguments) {
        return ((Double) dispatch(new Object[]{this, name, arguments}, 216285321, -216285307, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Returns 1.0 when the left operand is at least the right, else 0.0. For example, 3 vs 3 gives
     * 1.0 and 2 vs 3 gives 0.0, and a NaN operand makes the test false, giving 0.0.
     */
    private static Object greaterOrEqualImpl(Object[] args) {
        int i = 0;
        double doubleValue = ((Number) args[0]).doubleValue();
        ((Character) args[1]).charValue();
        double doubleValue1 = ((Number) args[2]).doubleValue();
        int i1 = sequenceIndex;
        int i2 = i1 & 0x3b;
        int i3 = i2 - ~-(-(i1 ^ 0x3b | i2)) - 1;
        int i4 = i3 % 128;
        statePackage = i4;
        int i5 = i3 % 2;
        double d;
        if ((doubleValue >= doubleValue1 ? 20 : 91) != 20) {
            int i6 = ((i1 ^ 0x6b | i1 & 0x6b) << 1) - (~i1 & 0x6b | i1 & ~0x6b);
            statePackage = i6 % 128;
            int i7 = i6 % 2;
            d = 0.0;
        } else {
            int i6 = i4 & 0x6f;
            int i7 = (~i6 & (i4 | 0x6f)) + (i6 << 1);
            int i8 = sequenceIndex = i7 % 128;
            int i9 = i7 % 2;
            int i10 = i8 + 85;
            statePackage = i10 % 128;
            if ((i10 % 2 == 0 ? 1 : i) != 1) {
                throw null;
            }
            d = 1.0;
        }
        return d;
    }

    /**
     * Supplies the z variable and the snapshot's camera reading: the source's value as a double,
     * or 1.0 when the source returns null, so z always has a number.
     */
    private static Object cameraValueImpl(Object[] args) {
        SignalProcessor processor = (SignalProcessor) args[0];
        int i = sequenceIndex + 91;
        statePackage = i % 128;
        int i1 = i % 2 != 0 ? 0 : 1;
        Number number = processor.cameraSource.getValue();
        l1: {
            if (i1 != 0) {
                if ((number == null ? 59 : 89) == 59) {
                    break l1;
                }
            } else {
                int i2 = 57 / 0;
                if ((number == null ? 65 : 80) == 65) {
                    break l1;
                }
            }
            double doubleValue = number.doubleValue();
            int i2 = statePackage + 9;
            sequenceIndex = i2 % 128;
            int i3 = i2 % 2;
            return doubleValue;
        }
        int i2 = sequenceIndex;
        int i3 = i2 & 0x5b;
        int i4 = -(-(i2 ^ 0x5b | i3));
        int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
        statePackage = i5 % 128;
        int i6 = i5 % 2;
        return 1.0;
    }

    /**
     * Evaluates the low-filter rule and feeds its result into lowFilter only when it lies between
     * 0 and 100000 inclusive and tolerance is at most 10. For example, 500 is fed, while -3 or
     * 200000 are dropped and the filter keeps its previous state. Returns null in every case, so
     * callers use it only for the side effect.
     */
    private static Object updateLowFilterImpl(Object[] args) {
        int i = 0;
        SignalProcessor processor = (SignalProcessor) args[0];
        int i1 = sequenceIndex;
        int i2 = i1 & 0x45;
        int i3 = -(-(i1 ^ 0x45 | i2));
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        statePackage = i4 % 128;
        int i5 = i4 % 2;
        Expression lowExpression = processor.lowFilterRule;
        BufferSource lowLabels = processor.labels;
        double doubleValue = ((Double) dispatch(new Object[]{processor, lowExpression,
                (String) BufferSource.dispatch(new Object[]{lowLabels}, -1278973425, 1278973440,
                System.identityHashCode(lowLabels))},
                -702252202, 702252205, System.identityHashCode(processor))).doubleValue();
        l1: {
            // Negative results skip straight to the exit without touching the filter.
            if ((!(doubleValue < 0.0) ? 0 : 1) == 0) {
                int i6 = sequenceIndex + 116 - 1;
                int i7 = i6 % 128;
                statePackage = i7;
                if ((i6 % 2 != 0 ? 0 : 1) == 0) {
                    throw null;
                }
                int i8 = 72;
                // The upper bound is exclusive of larger values only: exactly 100000 still passes.
                if ((!(doubleValue > 100000.0) ? 72 : 67) != 67) {
                    int i9 = i7 ^ 0x69;
                    int i10 = (i7 & 0x69) << 1;
                    int i11 = (i9 & i10) + (i9 | i10);
                    sequenceIndex = i11 % 128;
                    int i12 = i11 % 2 == 0 ? 0 : 1;
                    double d = processor.tolerance;
                    if (i12 != 0) {
                        // A tolerance above 10, as set through setConfig, disables filter updates
                        // entirely.
                        if ((d > 10.0 ? 1 : 0) == 1) {
                            break l1;
                        }
                    } else {
                        int i13 = 32 / 0;
                        if ((d > 10.0 ? 0 : 1) == 0) {
                            break l1;
                        }
                    }
                    // Accepted results go through the filter's update call, and its returned value
                    // is not kept.
                    ExponentialFilter filter = processor.lowFilter;
                    Double updated = (Double) ExponentialFilter.dispatch(new Object[]{filter, doubleValue}, 281376115,
                            -281376112, System.identityHashCode(filter));
                    int i13 = statePackage;
                    int i14 = i13 & 0x27;
                    int i15 = i14 - ~(i13 ^ 0x27 | i14) - 1;
                    sequenceIndex = i15 % 128;
                    if ((i15 % 2 == 0 ? 87 : i8) != 87) {
                        return null;
                    }
                    int i16 = 11 / 0;
                    return null;
                }
            }
        }
        Locale.getDefault();
        int i6 = statePackage + 106 - 1;
        sequenceIndex = i6 % 128;
        if ((i6 % 2 != 0 ? 1 : i) != 1) {
            throw null;
        }
        return null;
    }

    /**
     * Creates all eight rule expressions through the same creation key, so every rule starts with
     * the same operators, functions and constants and differs only in the text it is later
     * evaluated with.
     */
    private static Object initStateImpl(Object[] args) {
        int i = 0;
        SignalProcessor processor = (SignalProcessor) args[0];
        int i1 = statePackage;
        int i2 = i1 ^ 0x41;
        int i3 = ((i1 & 0x41 | i2) << 1) - ~-i2 - 1;
        sequenceIndex = i3 % 128;
        int i4 = i3 % 2;
        processor.tfRule = (Expression) dispatch(new Object[]{processor}, -2015234401, 2015234401,
                System.identityHashCode(processor));
        processor.tcRule = (Expression) dispatch(new Object[]{processor}, -2015234401, 2015234401,
                System.identityHashCode(processor));
        processor.tbRule = (Expression) dispatch(new Object[]{processor}, -2015234401, 2015234401,
                System.identityHashCode(processor));
        processor.scaleRule = (Expression) dispatch(new Object[]{processor}, -2015234401, 2015234401,
                System.identityHashCode(processor));
        processor.velocityRule = (Expression) dispatch(new Object[]{processor}, -2015234401, 2015234401,
                System.identityHashCode(processor));
        processor.sampledRule = (Expression) dispatch(new Object[]{processor}, -2015234401, 2015234401,
                System.identityHashCode(processor));
        processor.sampleLockedRule = (Expression) dispatch(new Object[]{processor}, -2015234401, 2015234401,
                System.identityHashCode(processor));
        processor.lowFilterRule = (Expression) dispatch(new Object[]{processor}, -2015234401, 2015234401,
                System.identityHashCode(processor));
        int i5 = statePackage;
        int i6 = (i5 | 0x1f) << 1;
        int i7 = -(i5 ^ 0x1f);
        int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
        sequenceIndex = i8 % 128;
        if ((i8 % 2 != 0 ? 1 : i) == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Returns 0.0 only when neither operand is exactly 1.0. For example, 1 | 0 gives 1.0, while
     * 0.5 | 2 gives 0.0, since truth here means equality with 1.0.
     */
    private static Object logicalOrImpl(Object[] args) {
        int i = 0;
        double doubleValue = ((Number) args[0]).doubleValue();
        int i1 = 1;
        ((Character) args[1]).charValue();
        double doubleValue1 = ((Number) args[2]).doubleValue();
        int i2 = statePackage;
        int i3 = i2 & 0x2f;
        int i4 = i2 ^ 0x2f | i3;
        int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
        sequenceIndex = i5 % 128;
        int i6 = i5 % 2;
        // A left operand of exactly 1.0 goes straight to the 1.0 result without looking at the
        // right one.
        if ((1.0 != doubleValue ? 14 : 5) != 5) {
            int i7 = (i2 ^ 0x27) + ((i2 & 0x27) << 1);
            sequenceIndex = i7 % 128;
            if ((i7 % 2 == 0 ? 0 : 1) != 0 ? (1.0 == doubleValue1 ? 1 : 0) != 1
                    : (1.0 == doubleValue1 ? 81 : 77) != 81) {
                int i8 = i2 & 0x23;
                int i9 = (i2 ^ 0x23 | i8) << 1;
                int i10 = -((i2 | 0x23) & ~i8);
                int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
                sequenceIndex = i11 % 128;
                if ((i11 % 2 == 0 ? 1 : i) != 0) {
                    throw null;
                }
                return 0.0;
            }
        }
        int i7 = sequenceIndex;
        int i8 = i7 & 0x47;
        int i9 = i8 - ~-(-(i7 ^ 0x47 | i8)) - 1;
        statePackage = i9 % 128;
        if ((i9 % 2 == 0 ? 0 : i1) != 0) {
            int i10 = 61 / 0;
            return 1.0;
        }
        return 1.0;
    }

    /**
     * Takes one value from the argument list as the fraction and computes halfLevelAt through its
     * key pair. ho(0.9) in a rule therefore passes 0.9.
     */
    private static Object evalHalfLevelFunctionImpl(Object[] args) {
        SignalProcessor processor = (SignalProcessor) args[0];
        String name = (String) args[1];
        Expression.Arguments arguments = (Expression.Arguments) args[2];
        int i = statePackage;
        int i1 = (i ^ 0x19) + ((i & 0x19) << 1);
        sequenceIndex = i1 % 128;
        int i2 = i1 % 2;
        double doubleValue = ((Double) dispatch(new Object[]{processor,
                ((Double) Expression.Arguments.dispatch(new Object[]{arguments}, -406194086, 406194086,
                System.identityHashCode(arguments))).doubleValue()}, 754255795, -754255785,
                System.identityHashCode(processor))).doubleValue();
        int i3 = statePackage;
        int i4 = i3 & 0x23;
        int i5 = (i3 | 0x23) & ~i4;
        int i6 = -(-(i4 << 1));
        int i7 = ((i5 | i6) << 1) - (i5 ^ i6);
        sequenceIndex = i7 % 128;
        if ((i7 % 2 == 0 ? 72 : 63) != 63) {
            int i8 = 59 / 0;
            return doubleValue;
        }
        return doubleValue;
    }

    /**
     * Takes one value from the argument list as the fraction and computes holdOutputAt through its
     * key pair. h(0.5) in a rule matches the snapshot's hold reading.
     */
    private static Object evalHoldFunctionImpl(Object[] args) {
        SignalProcessor processor = (SignalProcessor) args[0];
        String name = (String) args[1];
        Expression.Arguments arguments = (Expression.Arguments) args[2];
        int i = sequenceIndex;
        int i1 = (i & 0x6d) + (i | 0x6d);
        statePackage = i1 % 128;
        double doubleValue;
        if ((i1 % 2 != 0 ? 28 : 30) != 28) {
            doubleValue = ((Double) dispatch(new Object[]{processor,
                    ((Double) Expression.Arguments.dispatch(new Object[]{arguments}, -406194086, 406194086,
                    System.identityHashCode(arguments))).doubleValue()}, 1512271832, -1512271820,
                    System.identityHashCode(processor))).doubleValue();
        } else {
            doubleValue = ((Double) dispatch(new Object[]{processor,
                    ((Double) Expression.Arguments.dispatch(new Object[]{arguments}, -406194086, 406194086,
                    System.identityHashCode(arguments))).doubleValue()}, 1512271832, -1512271820,
                    System.identityHashCode(processor))).doubleValue();
            int i2 = 11 / 0;
        }
        return doubleValue;
    }

    /**
     * Base-2 logarithm of the low filter's current value, used as the velocity seed fallback. A
     * value of 256 gives 8.0, a missing value gives -1.0, and a value of 0.5 also gives -1.0, so
     * callers cannot tell those two apart. A value of 0 gives negative infinity.
     */
    private static Object lowFilterLog2Impl(Object[] args) {
        int i = 0;
        SignalProcessor processor = (SignalProcessor) args[0];
        int i1 = sequenceIndex;
        int i2 = i1 & ~0x65 | ~i1 & 0x65;
        int i3 = -(-((i1 & 0x65) << 1));
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        statePackage = i4 % 128;
        int i5 = i4 % 2 != 0 ? 0 : 1;
        ExponentialFilter filter = processor.lowFilter;
        Number number;
        l1: {
            if (i5 != 0) {
                number = (Double) ExponentialFilter.dispatch(new Object[]{filter}, 1580937657, -1580937657,
                        System.identityHashCode(filter));
                if ((number == null ? 1 : i) != 1) {
                    break l1;
                }
            } else {
                number = (Double) ExponentialFilter.dispatch(new Object[]{filter}, 1580937657, -1580937657,
                        System.identityHashCode(filter));
                int i6 = 97 / 0;
                if ((number == null ? 88 : 28) == 28) {
                    break l1;
                }
            }
            int i6 = sequenceIndex;
            int i7 = ((i6 | 0xc) << 1) - (i6 ^ 0xc) - 1;
            statePackage = i7 % 128;
            if ((i7 % 2 != 0 ? 5 : 36) == 5) {
                throw null;
            }
            return -1.0;
        }
        // Math.log(x) / Math.log(2) converts the natural logarithm to base 2.
        double d = Math.log(number.doubleValue()) / Math.log(2.0);
        int i6 = statePackage;
        int i7 = i6 & 0x77;
        int i8 = -(-(i6 ^ 0x77 | i7));
        int i9 = (i7 & i8) + (i8 | i7);
        sequenceIndex = i9 % 128;
        int i10 = i9 % 2;
        return d;
    }

    /**
     * Returns 1.0 when the left operand is strictly less than the right, else 0.0. Equal operands
     * give 0.0.
     */
    private static Object lessThanImpl(Object[] args) {
        double doubleValue = ((Number) args[0]).doubleValue();
        ((Character) args[1]).charValue();
        double doubleValue1 = ((Number) args[2]).doubleValue();
        int i = statePackage;
        int i1 = ((i | 0x11) << 1) - ~-(i & ~0x11 | ~i & 0x11) - 1;
        int i2 = i1 % 128;
        sequenceIndex = i2;
        int i3 = i1 % 2;
        if ((doubleValue < doubleValue1 ? 0 : 1) != 0) {
            int i4 = i2 ^ 0x61;
            int i5 = (i2 & 0x61 | i4) << 1;
            int i6 = -i4;
            int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
            statePackage = i7 % 128;
            int i8 = i7 % 2;
            return 0.0;
        }
        int i4 = i & 0x7d;
        int i5 = i4 + (i ^ 0x7d | i4);
        int i6 = i5 % 128;
        sequenceIndex = i6;
        int i7 = i5 % 2;
        int i8 = ((i6 ^ 0x3d | i6 & 0x3d) << 1) - (~i6 & 0x3d | i6 & ~0x3d);
        statePackage = i8 % 128;
        if ((i8 % 2 != 0 ? 67 : 15) != 15) {
            int i9 = 4 / 0;
            return 1.0;
        }
        return 1.0;
    }

    // Builds an expression with the custom operators, functions and constants registered.
    private static Object createExpressionImpl(Object[] args) {
        SignalProcessor processor = (SignalProcessor) args[0];
        Expression expression = new Expression();
        // clamp is registered as a named function whose callback gets the name and the argument
        // list. It is added first, and each later call receives the expression returned by the
        // previous one.
        Expression.ParamFunction clampFunction = (name, arguments) -> clamp(name, arguments);
        Object[] clampArgs = new Object[3];
        clampArgs[0] = expression;
        int i = 1;
        clampArgs[1] = "clamp";
        clampArgs[2] = clampFunction;
        Expression withClamp = (Expression) Expression.dispatch(clampArgs, -23581354, 23581361,
                System.identityHashCode(expression));
        // The comparison operators are registered with 10 in the two numeric slots where the
        // logical & and | below use 5. Every operator callback returns 1.0 or 0.0.
        Expression withGreater = (Expression) Expression.dispatch(new Object[]{withClamp,
                new Expression.Operator('>', 10, 10, 66, false, (left, op, right) -> greaterThan(left, op, right))},
                -1412263366, 1412263369, System.identityHashCode(withClamp));
        Expression withLess = (Expression) Expression.dispatch(new Object[]{withGreater,
                new Expression.Operator('<', 10, 10, 66, false, (left, op, right) -> lessThan(left, op, right))},
                -1412263366, 1412263369, System.identityHashCode(withGreater));
        Expression withAnd = (Expression) Expression.dispatch(new Object[]{withLess,
                new Expression.Operator('&', 5, 5, 66, false, (left, op, right) -> logicalAnd(left, op, right))},
                -1412263366, 1412263369, System.identityHashCode(withLess));
        Expression withOr = (Expression) Expression.dispatch(new Object[]{withAnd,
                new Expression.Operator('|', 5, 5, 66, false, (left, op, right) -> logicalOr(left, op, right))},
                -1412263366, 1412263369, System.identityHashCode(withAnd));
        // The inclusive comparisons use two extra single-character symbols, because each Operator
        // takes one char and cannot take a two-character form.
        Expression withGreaterOrEqual = (Expression) Expression.dispatch(new Object[]{withOr,
                new Expression.Operator('\u00a3', 10, 10, 66, false,
                (left, op, right) -> greaterOrEqual(left, op, right))},
                -1412263366, 1412263369, System.identityHashCode(withOr));
        Expression withLessOrEqual = (Expression) Expression.dispatch(new Object[]{withGreaterOrEqual,
                new Expression.Operator('\u20ac', 10, 10, 66, false,
                (left, op, right) -> lessOrEqual(left, op, right))},
                -1412263366, 1412263369, System.identityHashCode(withGreaterOrEqual));
        // h and ho capture this processor, so every rule built here evaluates them against its
        // creator's filters and histograms.
        Expression withHold = (Expression) Expression.dispatch(new Object[]{withLessOrEqual, "h",
                (Expression.ParamFunction) (name, arguments) -> processor.evalHoldFunction(name, arguments)},
                -23581354, 23581361, System.identityHashCode(withLessOrEqual));
        Expression withHalfLevel = (Expression) Expression.dispatch(new Object[]{withHold, "ho",
                (Expression.ParamFunction) (name, arguments) -> processor.evalHalfLevelFunction(name, arguments)},
                -23581354, 23581361, System.identityHashCode(withHold));
        // A is read from SharedValues once, when the expression is built. The snapshot reads
        // SharedValues again, so the two can differ if that value changes in between.
        Expression withShared = (Expression) Expression.dispatch(new Object[]{withHalfLevel, "A",
                ((Double) SharedValues.dispatch(new Object[0], -1826294848, 1826294849, (int) System.currentTimeMillis()))
                .doubleValue()}, 466642163, -466642151, System.identityHashCode(withHalfLevel));
        // F receives the offset as it stands at build time. Rules built during construction
        // therefore see 0.0, the field's initial value, and later setOffset or setConfig calls do
        // not rebind it.
        Expression withOffset = (Expression) Expression.dispatch(new Object[]{withShared, "F", processor.offset},
                93459818, -93459818, System.identityHashCode(withShared));
        int i1 = sequenceIndex;
        int i2 = ((i1 | 0x23) << 1) - (i1 ^ 0x23);
        statePackage = i2 % 128;
        if ((i2 % 2 != 0 ? 0 : i) != 0) {
            return withOffset;
        }
        int i3 = 57 / 0;
        return withOffset;
    }

    /**
     * Returns 1.0 when the left operand is strictly greater than the right, else 0.0.
     */
    private static Object greaterThanImpl(Object[] args) {
        double doubleValue = ((Number) args[0]).doubleValue();
        ((Character) args[1]).charValue();
        double doubleValue1 = ((Number) args[2]).doubleValue();
        int i = statePackage;
        int i1 = (i ^ 0x64) + ((i & 0x64) << 1) - 1;
        int i2 = i1 % 128;
        sequenceIndex = i2;
        double d;
        l1: {
            if ((i1 % 2 == 0 ? 0 : 1) != 0) {
                if ((doubleValue > doubleValue1 ? 11 : 84) == 11) {
                    break l1;
                }
            } else {
                int i3 = 80 / 0;
                if ((doubleValue > doubleValue1 ? 39 : 88) == 39) {
                    break l1;
                }
            }
            int i3 = (i ^ 0x1b | i & 0x1b) << 1;
            int i4 = -(~i & 0x1b | i & ~0x1b);
            int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
            sequenceIndex = i5 % 128;
            int i6 = i5 % 2;
            d = 0.0;
            return d;
        }
        int i3 = i2 & 0x2f;
        int i4 = ((i2 ^ 0x2f | i3) << 1) - (~i3 & (i2 | 0x2f));
        statePackage = i4 % 128;
        int i5 = i4 % 2;
        int i6 = (i2 ^ 0x57) + ((i2 & 0x57) << 1);
        statePackage = i6 % 128;
        int i7 = i6 % 2;
        d = 1.0;
        return d;
    }

    /**
     * Value bound as so and reported as the saved high-filter reading: filteredValue paired with
     * the live high-filter reading in the shared Dispatcher call. filteredValue is null until
     * captureColor runs.
     */
    private static Object savedHighFilterValueImpl(Object[] args) {
        SignalProcessor processor = (SignalProcessor) args[0];
        int i = sequenceIndex;
        int i1 = i & 0x17;
        int i2 = -(-(i ^ 0x17 | i1));
        int i3 = (i1 & i2) + (i2 | i1);
        statePackage = i3 % 128;
        if ((i3 % 2 != 0 ? 51 : 8) != 8) {
            ((Double) Dispatcher.dispatch(new Object[]{processor.filteredValue,
                    ((Double) dispatch(new Object[]{processor}, 1927174818, -1927174813,
                    System.identityHashCode(processor))).doubleValue()}, -1446073653, 1446073653,
                    (int) System.currentTimeMillis())).doubleValue();
            throw null;
        }
        double doubleValue = ((Double) Dispatcher.dispatch(new Object[]{processor.filteredValue,
                ((Double) dispatch(new Object[]{processor}, 1927174818, -1927174813,
                System.identityHashCode(processor))).doubleValue()}, -1446073653, 1446073653,
                (int) System.currentTimeMillis())).doubleValue();
        int i4 = sequenceIndex;
        int i5 = (i4 & 0x4e) + (i4 | 0x4e) - 0 - 1;
        statePackage = i5 % 128;
        int i6 = i5 % 2;
        return doubleValue;
    }

    /**
     * Value bound as c and reported in the snapshot: the low filter's current value paired with
     * -1.0 in the shared Dispatcher call. The -1.0 matches the no-value result of the other
     * readers here.
     */
    private static Object lowFilterValueImpl(Object[] args) {
        SignalProcessor processor = (SignalProcessor) args[0];
        int i = statePackage;
        int i1 = (i & 0x76) + (i | 0x76) - 0 - 1;
        sequenceIndex = i1 % 128;
        int i2 = i1 % 2 == 0 ? 1 : 0;
        ExponentialFilter filter = processor.lowFilter;
        if (i2 != 0) {
            ((Double) Dispatcher.dispatch(new Object[]{(Double) ExponentialFilter.dispatch(new Object[]{filter},
                    1580937657, -1580937657, System.identityHashCode(filter)), -1.0}, -1446073653, 1446073653,
                    (int) System.currentTimeMillis())).doubleValue();
            throw null;
        }
        double doubleValue = ((Double) Dispatcher.dispatch(new Object[]{(Double) ExponentialFilter.dispatch(
                new Object[]{filter}, 1580937657, -1580937657, System.identityHashCode(filter)), -1.0}, -1446073653,
                1446073653, (int) System.currentTimeMillis())).doubleValue();
        int i3 = sequenceIndex;
        int i4 = (i3 & 1) + (i3 | 1);
        statePackage = i4 % 128;
        if ((i4 % 2 != 0 ? 35 : 17) != 17) {
            int i5 = 8 / 0;
            return doubleValue;
        }
        return doubleValue;
    }

    /**
     * Returns 1.0 when the left operand is at most the right, else 0.0. For example, 3 vs 3 gives
     * 1.0 and 4 vs 3 gives 0.0.
     */
    private static Object lessOrEqualImpl(Object[] args) {
        int i = 0;
        double doubleValue = ((Number) args[0]).doubleValue();
        ((Character) args[1]).charValue();
        double doubleValue1 = ((Number) args[2]).doubleValue();
        int i1 = sequenceIndex;
        int i2 = (i1 ^ 0x34) + ((i1 & 0x34) << 1) - 0 - 1;
        int i3 = i2 % 128;
        statePackage = i3;
        int i4 = i2 % 2;
        double d;
        if ((doubleValue <= doubleValue1 ? 35 : 70) != 70) {
            int i5 = i3 ^ 0x11;
            int i6 = (i3 & 0x11 | i5) << 1;
            int i7 = -i5;
            int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
            sequenceIndex = i8 % 128;
            int i9 = i8 % 2;
            int i10 = (i3 ^ 0x5f | i3 & 0x5f) << 1;
            int i11 = -(i3 & ~0x5f | ~i3 & 0x5f);
            int i12 = (i10 ^ i11) + ((i10 & i11) << 1);
            sequenceIndex = i12 % 128;
            int i13 = i12 % 2;
            d = 1.0;
        } else {
            int i5 = ((i1 ^ 0x41 | i1 & 0x41) << 1) - ~-(~i1 & 0x41 | i1 & ~0x41) - 1;
            statePackage = i5 % 128;
            if ((i5 % 2 != 0 ? 1 : i) != 0) {
                throw null;
            }
            d = 0.0;
        }
        return d;
    }

    /**
     * Value bound as s: the high filter's current value paired with -1.0 in the shared Dispatcher
     * call.
     */
    private static Object highFilterValueImpl(Object[] args) {
        SignalProcessor processor = (SignalProcessor) args[0];
        int i = sequenceIndex;
        int i1 = (i & 0x3e) + (i | 0x3e) - 0 - 1;
        statePackage = i1 % 128;
        int i2 = i1 % 2 != 0 ? 0 : 1;
        ExponentialFilter filter = processor.highFilter;
        double doubleValue;
        if (i2 != 0) {
            doubleValue = ((Double) Dispatcher.dispatch(new Object[]{(Double) ExponentialFilter.dispatch(
                    new Object[]{filter}, 1580937657, -1580937657, System.identityHashCode(filter)), -1.0},
                    -1446073653, 1446073653, (int) System.currentTimeMillis())).doubleValue();
        } else {
            doubleValue = ((Double) Dispatcher.dispatch(new Object[]{(Double) ExponentialFilter.dispatch(
                    new Object[]{filter}, 1580937657, -1580937657, System.identityHashCode(filter)), -1.0},
                    -1446073653, 1446073653, (int) System.currentTimeMillis())).doubleValue();
            int i3 = 96 / 0;
        }
        int i3 = sequenceIndex;
        int i4 = (i3 ^ 0x59 | i3 & 0x59) << 1;
        int i5 = -(~i3 & 0x59 | i3 & ~0x59);
        int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
        statePackage = i6 % 128;
        int i7 = i6 % 2;
        return doubleValue;
    }

    // Binds the current measurements as variables and evaluates the rule for the given label.
    private static Object evaluateImpl(Object[] args) {
        // The outer try covers the whole evaluation so that any throwable, checked or not, leaves
        // through sneakyThrow.
        try {
            SignalProcessor processor = (SignalProcessor) args[0];
            Expression expression = (Expression) args[1];
            String s = (String) args[2];
            int i = statePackage;
            int i1 = i ^ 0x6f;
            int i2 = (i & 0x6f | i1) << 1;
            int i3 = -i1;
            int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
            sequenceIndex = i4 % 128;
            int i5 = i4 % 2;
            double doubleValue;
            // Variables are bound one at a time, each call taking the expression returned by the
            // previous one. All eleven (a, c, e, i, n, s, so, t, v, vo and z) are in place before
            // the final call evaluates the text s.
            try {
                Expression withA = (Expression) Expression.dispatch(new Object[]{expression, "a", processor.paramA},
                        93459818, -93459818, System.identityHashCode(expression));
                Expression withC = (Expression) Expression.dispatch(new Object[]{withA, "c",
                        ((Double) dispatch(new Object[]{processor}, 1993387991, -1993387984,
                        System.identityHashCode(processor))).doubleValue()}, 93459818, -93459818,
                        System.identityHashCode(withA));
                Expression withE = (Expression) Expression.dispatch(new Object[]{withC, "e", processor.valueE},
                        93459818, -93459818, System.identityHashCode(withC));
                Expression withI = (Expression) Expression.dispatch(new Object[]{withE, "i", processor.maxValue},
                        93459818, -93459818, System.identityHashCode(withE));
                Expression withN = (Expression) Expression.dispatch(new Object[]{withI, "n", processor.exponentN},
                        93459818, -93459818, System.identityHashCode(withI));
                Expression withS = (Expression) Expression.dispatch(new Object[]{withN, "s",
                        ((Double) dispatch(new Object[]{processor}, 1927174818, -1927174813,
                        System.identityHashCode(processor))).doubleValue()}, 93459818, -93459818,
                        System.identityHashCode(withN));
                Expression withSo = (Expression) Expression.dispatch(new Object[]{withS, "so",
                        ((Double) dispatch(new Object[]{processor}, 1270319586, -1270319578,
                        System.identityHashCode(processor))).doubleValue()}, 93459818, -93459818,
                        System.identityHashCode(withS));
                Expression withT = (Expression) Expression.dispatch(new Object[]{withSo, "t", processor.tolerance},
                        93459818, -93459818, System.identityHashCode(withSo));
                Expression withV = (Expression) Expression.dispatch(new Object[]{withT, "v", processor.velocity},
                        93459818, -93459818, System.identityHashCode(withT));
                Expression withVo = (Expression) Expression.dispatch(new Object[]{withV, "vo", processor.prevVelocity},
                        93459818, -93459818, System.identityHashCode(withV));
                Expression withZ = (Expression) Expression.dispatch(new Object[]{withVo, "z",
                        ((Double) dispatch(new Object[]{processor}, 1607518932, -1607518921,
                        System.identityHashCode(processor))).doubleValue()}, 93459818, -93459818,
                        System.identityHashCode(withVo));
                // Evaluates the bound expression with the label text fetched by the caller and
                // unboxes the Double result.
                doubleValue = ((Double) Expression.dispatch(new Object[]{withZ, s}, 1715876084, -1715876079,
                        System.identityHashCode(withZ))).doubleValue();
            } catch (ExpressionException e) {
                throw new EvaluationException(e);
            }
            int i6 = sequenceIndex;
            int i7 = (i6 ^ 0x6d) + ((i6 & 0x6d) << 1);
            statePackage = i7 % 128;
            int i8 = i7 % 2;
            return doubleValue;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Formats the last snapshot as 22 newline-joined lines: eight rule label lines, the bound
     * values, an ld line and a final line with the computed flags. It returns an empty string when
     * no snapshot exists.
     */
    private static Object describeImpl(Object[] args) {
        SignalProcessor processor = (SignalProcessor) args[0];
        int i = statePackage;
        int i1 = i & 0x3f;
        int i2 = ((i ^ 0x3f | i1) << 1) - (~i1 & (i | 0x3f));
        sequenceIndex = i2 % 128;
        l1: {
            if ((i2 % 2 == 0 ? 0 : 1) != 1) {
                MetricsSnapshot current = processor.snapshot;
                int i3 = 76 / 0;
                if ((current == null ? 81 : 92) != 92) {
                    break l1;
                }
            } else if ((processor.snapshot == null ? 16 : 12) == 16) {
                break l1;
            }
            // The array size must match the 22 assignments below, since TextUtils.join would print
            // an unset slot as null.
            String[] lines = new String[22];
            StringBuilder tcBuilder = new StringBuilder("<- tc: ");
            BufferSource tcLabels = processor.labels;
            lines[0] = tcBuilder.append((String) BufferSource.dispatch(new Object[]{tcLabels}, -929915542, 929915558,
                    System.identityHashCode(tcLabels))).toString();
            StringBuilder tfBuilder = new StringBuilder("<- tf: ");
            BufferSource tfLabels = processor.labels;
            lines[1] = tfBuilder.append((String) BufferSource.dispatch(new Object[]{tfLabels}, 707922378, -707922376,
                    System.identityHashCode(tfLabels))).toString();
            StringBuilder tbBuilder = new StringBuilder("<- tb: ");
            BufferSource tbLabels = processor.labels;
            lines[2] = tbBuilder.append((String) BufferSource.dispatch(new Object[]{tbLabels}, 2008655999, -2008655980,
                    System.identityHashCode(tbLabels))).toString();
            StringBuilder sdBuilder = new StringBuilder("<- sd: ");
            BufferSource sdLabels = processor.labels;
            lines[3] = sdBuilder.append((String) BufferSource.dispatch(new Object[]{sdLabels}, 902023417, -902023403,
                    System.identityHashCode(sdLabels))).toString();
            StringBuilder evBuilder = new StringBuilder("<- ev: ");
            BufferSource evLabels = processor.labels;
            lines[4] = evBuilder.append((String) BufferSource.dispatch(new Object[]{evLabels}, -130044800, 130044811,
                    System.identityHashCode(evLabels))).toString();
            StringBuilder suBuilder = new StringBuilder("<- su: ");
            BufferSource suLabels = processor.labels;
            lines[5] = suBuilder.append((String) BufferSource.dispatch(new Object[]{suLabels}, -1193294472, 1193294478,
                    System.identityHashCode(suLabels))).toString();
            StringBuilder slBuilder = new StringBuilder("<- sl: ");
            BufferSource slLabels = processor.labels;
            lines[6] = slBuilder.append((String) BufferSource.dispatch(new Object[]{slLabels}, 39051124, -39051119,
                    System.identityHashCode(slLabels))).toString();
            StringBuilder clBuilder = new StringBuilder("<- cl: ");
            BufferSource clLabels = processor.labels;
            lines[7] = clBuilder.append((String) BufferSource.dispatch(new Object[]{clLabels}, -1550396841, 1550396848,
                    System.identityHashCode(clLabels))).toString();
            // Values are formatted with one DoubleFormatter key, while sd in the last line uses
            // another.
            lines[8] = new StringBuilder("A = ")
                    .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(processor.snapshot.upperAValue)},
                    1174858091, -1174858090, (int) System.currentTimeMillis())).toString();
            lines[9] = new StringBuilder("F = ")
                    .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(processor.snapshot.fValue)},
                    1174858091, -1174858090, (int) System.currentTimeMillis())).append(" z = ")
                    .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(processor.snapshot.zValue)},
                    1174858091, -1174858090, (int) System.currentTimeMillis())).toString();
            lines[10] = new StringBuilder("a = ")
                    .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(processor.snapshot.aValue)},
                    1174858091, -1174858090, (int) System.currentTimeMillis())).toString();
            lines[11] = new StringBuilder("c = ")
                    .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(processor.snapshot.cValue)},
                    1174858091, -1174858090, (int) System.currentTimeMillis())).toString();
            lines[12] = new StringBuilder("e = ")
                    .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(processor.snapshot.eValue)},
                    1174858091, -1174858090, (int) System.currentTimeMillis())).toString();
            // The hold and half-level readings share one line, with the half-level reading in
            // brackets.
            lines[13] = new StringBuilder("h[o](0.5) = ")
                    .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(processor.snapshot.hMedian)},
                    1174858091, -1174858090, (int) System.currentTimeMillis())).append(" [")
                    .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(processor.snapshot.hoMedian)},
                    1174858091, -1174858090, (int) System.currentTimeMillis())).append("]").toString();
            lines[14] = new StringBuilder("i = ")
                    .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(processor.snapshot.iValue)},
                    1174858091, -1174858090, (int) System.currentTimeMillis())).toString();
            lines[15] = new StringBuilder("n = ")
                    .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(processor.snapshot.nValue)},
                    1174858091, -1174858090, (int) System.currentTimeMillis())).toString();
            lines[16] = new StringBuilder("s[o] = ")
                    .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(processor.snapshot.sValue)},
                    1174858091, -1174858090, (int) System.currentTimeMillis())).append(" [")
                    .append((String) DoubleFormatter.dispatch(
                    new Object[]{Double.valueOf(processor.snapshot.soValue)},
                    1174858091, -1174858090, (int) System.currentTimeMillis())).append("]").toString();
            lines[17] = new StringBuilder("t = ")
                    .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(processor.snapshot.tValue)},
                    1174858091, -1174858090, (int) System.currentTimeMillis())).toString();
            lines[18] = new StringBuilder("v[o] = ")
                    .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(processor.snapshot.vValue)},
                    1174858091, -1174858090, (int) System.currentTimeMillis())).append(" [")
                    .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(processor.snapshot.voValue)},
                    1174858091, -1174858090, (int) System.currentTimeMillis())).append("]").toString();
            lines[19] = new StringBuilder("p = ")
                    .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(processor.snapshot.pValue)},
                    1174858091, -1174858090, (int) System.currentTimeMillis())).toString();
            // ld is 2 for a snapshot marked nonLegacyCamera and 1 otherwise.
            StringBuilder ldBuilder = new StringBuilder("ld = ");
            int i3;
            if ((processor.snapshot.nonLegacyCamera ? 1 : 0) != 1) {
                int i4 = statePackage;
                int i5 = ((i4 ^ 9 | i4 & 9) << 1) - (~i4 & 9 | i4 & ~9);
                sequenceIndex = i5 % 128;
                int i6 = i5 % 2;
                i3 = 1;
            } else {
                int i4 = statePackage + 67;
                sequenceIndex = i4 % 128;
                int i5 = i4 % 2;
                i3 = 2;
            }
            lines[20] = ldBuilder.append(i3).toString();
            // The closing line shows the results of the last takeSnapshot and sampled updates: the
            // three flags, sd, and the su and sl states.
            lines[21] = new StringBuilder("-> tc = ").append(processor.snapshot.tcFlag).append(" tf = ")
                    .append(processor.snapshot.tfFlag).append(" tb = ").append(processor.snapshot.tbFlag)
                    .append(" sd = ")
                    .append((String) DoubleFormatter.dispatch(new Object[]{Double.valueOf(processor.snapshot.sdValue)},
                    1481272754, -1481272754, (int) System.currentTimeMillis())).append(" su = ")
                    .append(processor.snapshot.suFlag).append(" sl = ").append(processor.snapshot.slFlag).toString();
            // Joined without a trailing newline.
            String s = TextUtils.join("\n", lines);
            int i4 = sequenceIndex;
            int i5 = i4 & 0x19;
            int i6 = -(-(i4 ^ 0x19 | i5));
            int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
            statePackage = i7 % 128;
            int i8 = i7 % 2;
            return s;
        }
        int i3 = i & 0x49;
        int i4 = (i ^ 0x49 | i3) << 1;
        int i5 = -((i | 0x49) & ~i3);
        int i6 = ((i4 | i5) << 1) - (i4 ^ i5);
        sequenceIndex = i6 % 128;
        if ((i6 % 2 == 0 ? 1 : 0) != 1) {
            return "";
        }
        int i7 = 99 / 0;
        return "";
    }

    /**
     * Returns a percentile of the current histogram at the given fraction, divided by 255, so a
     * percentile of 128 gives about 0.502. This happens only when the high filter has a value and
     * a histogram is set, and otherwise the result is -1.0.
     */
    private static Object holdOutputAtImpl(Object[] args) {
        int i = 0;
        SignalProcessor processor = (SignalProcessor) args[0];
        double doubleValue = ((Number) args[1]).doubleValue();
        int i1 = sequenceIndex;
        int i2 = i1 & ~0x71 | ~i1 & 0x71;
        int i3 = (i1 & 0x71) << 1;
        int i4 = (i2 & i3) + (i3 | i2);
        statePackage = i4 % 128;
        if ((i4 % 2 != 0 ? 0 : 1) != 1) {
            ExponentialFilter filter = processor.highFilter;
            Double d = (Double) ExponentialFilter.dispatch(new Object[]{filter}, 1580937657, -1580937657,
                    System.identityHashCode(filter));
            throw null;
        }
        ExponentialFilter filter = processor.highFilter;
        // The filter's value is only tested for presence here and does not enter the result.
        if (((Double) ExponentialFilter.dispatch(new Object[]{filter}, 1580937657, -1580937657,
                System.identityHashCode(filter)) != null ? 11 : 3) != 3) {
            int i5 = statePackage;
            int i6 = (i5 & 0xf) + (i5 | 0xf);
            sequenceIndex = i6 % 128;
            int i7 = i6 % 2;
            // The current histogram is used directly, without the lastColor preference that
            // halfLevelAtImpl applies.
            ColorHistogram histogram = processor.color;
            if ((histogram == null ? 59 : 63) == 63) {
                double d = ((Integer) ColorHistogram.dispatchPercentile(new Object[]{histogram, doubleValue}, -1562949360,
                        1562949360, System.identityHashCode(histogram))).intValue() / 255.0;
                int i8 = statePackage;
                int i9 = (i8 & ~0x4b | ~i8 & 0x4b) - ~((i8 & 0x4b) << 1) - 1;
                sequenceIndex = i9 % 128;
                int i10 = i9 % 2;
                return d;
            }
        }
        int i5 = statePackage;
        int i6 = (i5 & 0x67) + (i5 | 0x67);
        sequenceIndex = i6 % 128;
        if ((i6 % 2 == 0 ? 1 : i) == 1) {
            throw null;
        }
        return -1.0;
    }

    /**
     * Like holdOutputAtImpl but on captured state. The reference value is filteredValue or, when
     * nothing was captured, the live high-filter value. The histogram is lastColor or, failing
     * that, color. Either one missing gives -1.0.
     */
    private static Object halfLevelAtImpl(Object[] args) {
        SignalProcessor processor = (SignalProcessor) args[0];
        double doubleValue = ((Number) args[1]).doubleValue();
        int i = statePackage;
        int i1 = (i & 0x55) - ~(i | 0x55) - 1;
        int i2 = i1 % 128;
        sequenceIndex = i2;
        Double d;
        l1: {
            l2: {
                if ((i1 % 2 == 0 ? 87 : 17) != 87) {
                    if ((processor.filteredValue == null ? 35 : 63) == 35) {
                        break l2;
                    }
                } else {
                    Double saved = processor.filteredValue;
                    int i3 = 78 / 0;
                    if ((saved == null ? 1 : 0) == 1) {
                        break l2;
                    }
                }
                d = processor.filteredValue;
                int i3 = i2 & 0x49;
                int i4 = ((i2 | 0x49) & ~i3) + (i3 << 1);
                statePackage = i4 % 128;
                int i5 = i4 % 2;
                break l1;
            }
            ExponentialFilter filter = processor.highFilter;
            d = (Double) ExponentialFilter.dispatch(new Object[]{filter}, 1580937657, -1580937657,
                    System.identityHashCode(filter));
            int i3 = statePackage;
            int i4 = i3 & 0x55;
            int i5 = i4 - ~-(-(i3 ^ 0x55 | i4)) - 1;
            sequenceIndex = i5 % 128;
            int i6 = i5 % 2;
        }
        // Prefers the captured histogram so that the reading stays tied to the last captureColor
        // until the next one.
        ColorHistogram histogram = processor.lastColor;
        int i3 = 22;
        if ((histogram == null ? 22 : 70) != 70) {
            int i4 = sequenceIndex;
            int i5 = (i4 ^ 0x4e) + ((i4 & 0x4e) << 1) - 1;
            int i6 = i5 % 128;
            statePackage = i6;
            if ((i5 % 2 != 0 ? 1 : 0) == 1) {
                throw null;
            }
            histogram = processor.color;
            int i7 = ((i6 | 0x32) << 1) - (i6 ^ 0x32) - 0 - 1;
            sequenceIndex = i7 % 128;
            int i8 = i7 % 2;
        } else {
            int i4 = sequenceIndex;
            int i5 = (i4 ^ 0x35) + ((i4 & 0x35) << 1);
            statePackage = i5 % 128;
            int i6 = i5 % 2;
        }
        l3: {
            // The reference value is only tested for presence. When present, the result comes from
            // the histogram percentile alone.
            if ((d == null ? 83 : i3) != 83) {
                int i4 = statePackage + 92 - 1;
                sequenceIndex = i4 % 128;
                if ((i4 % 2 == 0 ? 37 : 27) != 27) {
                    int i5 = 87 / 0;
                    if ((histogram == null ? 91 : 46) != 46) {
                        break l3;
                    }
                } else if ((histogram == null ? 21 : 23) != 23) {
                    break l3;
                }
                // Dividing the integer percentile by 255.0 gives a double; for example, 255 gives
                // 1.0 and 51 gives 0.2.
                double level = ((Integer) ColorHistogram.dispatchPercentile(new Object[]{histogram, doubleValue}, -1562949360,
                        1562949360, System.identityHashCode(histogram))).intValue() / 255.0;
                int i5 = sequenceIndex;
                int i6 = (i5 & ~0x23 | ~i5 & 0x23) + ((i5 & 0x23) << 1);
                statePackage = i6 % 128;
                int i7 = i6 % 2;
                return level;
            }
        }
        int i4 = statePackage;
        int i5 = i4 & 0x7b;
        int i6 = i5 - ~-(-(i4 ^ 0x7b | i5)) - 1;
        sequenceIndex = i6 % 128;
        int i7 = i6 % 2;
        return -1.0;
    }

    /**
     * Operator callback registered for '>'.
     */
    private static double greaterThan(double left, char operator, double right) {
        return ((Double) dispatch(new Object[]{left, operator, right}, 2065291813, -2065291811, (int) System.currentTimeMillis()))
                .doubleValue();
    }

    /**
     * Operator callback registered for '&'.
     */
    private static double logicalAnd(double left, char operator, double right) {
        return ((Double) dispatch(new Object[]{left, operator, right}, -1450033745, 1450033761, (int) System.currentTimeMillis()))
                .doubleValue();
    }

    /**
     * Its key pair matches the z binding in evaluateImpl, so the snapshot reports the same camera
     * value the rules saw.
     */
    private double readCameraValue() {
        return ((Double) dispatch(new Object[]{this}, 1607518932, -1607518921, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Its key pair matches each rule creation in initStateImpl.
     */
    private Expression createExpression() {
        return (Expression) dispatch(new Object[]{this}, -2015234401, 2015234401, System.identityHashCode(this));
    }

    /**
     * Its key pair matches the s binding and the second argument in savedHighFilterValueImpl.
     */
    private double readHighFilterValue() {
        return ((Double) dispatch(new Object[]{this}, 1927174818, -1927174813, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Its key pair matches the one takeSnapshot uses to refresh valueE before any rule runs.
     */
    private double computeValueE() {
        return ((Double) dispatch(new Object[]{this}, 1324427350, -1324427346, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Its key pair matches the velocity seed fallback in takeSnapshot.
     */
    private double readLowFilterLog2() {
        return ((Double) dispatch(new Object[]{this}, -1418296570, 1418296590, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Its key pair matches the c binding in evaluateImpl.
     */
    private double readLowFilterValue() {
        return ((Double) dispatch(new Object[]{this}, 1993387991, -1993387984, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Its key pair matches the low-filter update that takeSnapshot runs before the flag rules.
     */
    private void updateLowFilter() {
        dispatch(new Object[]{this}, -1989958662, 1989958680, System.identityHashCode(this));
    }

    /**
     * Its key pair matches the so binding in evaluateImpl.
     */
    private double readSavedHighFilterValue() {
        return ((Double) dispatch(new Object[]{this}, 1270319586, -1270319578, System.identityHashCode(this)))
                .doubleValue();
    }

    /**
     * Lets a checked throwable leave a method that declares none. T is inferred as an unchecked
     * type at the call site and the cast is unchecked, so the original object is thrown unchanged.
     * The RuntimeException return type only lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
