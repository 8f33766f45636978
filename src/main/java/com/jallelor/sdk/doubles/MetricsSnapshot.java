/*
 * Holds one analysed frame's measures in public fields: 31 boxed Double values, which stay null
 * until set, and boolean flags, which start false. The full constructor fills every field except
 * nonLegacyCamera in one call. The empty one leaves all of them at their defaults, so fields can
 * be set one by one.
 */
package com.jallelor.sdk.doubles;

/**
 * The light and placement measures of one analysed frame, as the telemetry writes them; the
 * face analysis fills them.
 */
public final class MetricsSnapshot {
    /**
     * Boxed so that a measure that was never set reads as null rather than 0. After the full
     * constructor, only the fourteen exposure fields (saValue through sfValue) can still be null.
     */
    public Double aValue;
    public Double cValue;
    public Double ccValue;
    public Double csValue;
    public Double ctValue;
    public Double drValue;
    public Double eValue;
    public Double ebValue;
    public Double fValue;
    public Double gcValue;
    public Double hMedian;
    public Double hoMedian;
    public Double iValue;
    public Double maValue;
    public Double mmValue;
    public Double nValue;
    public Double pValue;
    public Double sValue;
    public Double saValue;
    public Double sbValue;
    public Double sdValue;
    public Double sfValue;
    public Double smValue;
    public Double soValue;
    public Double stValue;
    public Double tValue;
    public Double upperAValue;
    public Double vValue;
    public Double voValue;
    public Double wbValue;
    public Double zValue;
    /**
     * Three flags mark whether a value was present: qiFlag for iValue, qnFlag for nValue and
     * qtFlag for tValue. Each value still holds whatever number was passed, even when its flag is
     * false.
     */
    public boolean qiFlag;
    public boolean qnFlag;
    public boolean qtFlag;
    public boolean slFlag;
    public boolean suFlag;
    public boolean tbFlag;
    public boolean tcFlag;
    public boolean tfFlag;
    /** Camera2 (true) or Camera1: set by FaceAnalyzer after the rules ran. */
    public boolean nonLegacyCamera;

    /**
     * Every Double is null and every flag is false here, nonLegacyCamera included.
     */
    public MetricsSnapshot() {
    }

    /**
     * The values SignalProcessor computed, in the order it passes them, then the exposure data of
     * the frame (null without a config).
     */
    public MetricsSnapshot(double offset, double shared, double paramA, double lowFilter, double valueE, double hold,
            double halfLevel, double maxValue, boolean hasMaxValue, double exponentN, boolean hasExponent,
            double highFilter, double savedHighFilter, double tolerance, boolean hasTolerance, double velocity,
            double cameraValue, double prevVelocity, boolean tb, boolean tc, boolean tf, double scale, boolean sampled,
            boolean sampleLocked, double elapsedSeconds, Double subjectArea, Double subjectDistance,
            Double exposureBias, Double meteringMode, Double colorSpace, Double sensingMethod,
            Double componentsConfiguration, Double saturation, Double contrast, Double gainControl,
            Double whiteBalance, Double subjectDistanceRange, Double maxApertureValue,
            Double spatialFrequencyResponse) {
        // Arguments are stored by position, for example offset into fValue and shared into
        // upperAValue. Most parameters are plain double, so two swapped arguments at a call site
        // compile without any error.
        fValue = offset;
        upperAValue = shared;
        aValue = paramA;
        cValue = lowFilter;
        eValue = valueE;
        hMedian = hold;
        hoMedian = halfLevel;
        iValue = maxValue;
        qiFlag = hasMaxValue;
        nValue = exponentN;
        qnFlag = hasExponent;
        sValue = highFilter;
        soValue = savedHighFilter;
        tValue = tolerance;
        qtFlag = hasTolerance;
        vValue = velocity;
        zValue = cameraValue;
        voValue = prevVelocity;
        tbFlag = tb;
        tcFlag = tc;
        tfFlag = tf;
        sdValue = scale;
        suFlag = sampled;
        slFlag = sampleLocked;
        // elapsedSeconds goes into pValue. nonLegacyCamera is not a parameter, so it stays false
        // after this constructor.
        pValue = elapsedSeconds;
        // These values arrive as Double and are stored as given, null included.
        saValue = subjectArea;
        sbValue = subjectDistance;
        ebValue = exposureBias;
        mmValue = meteringMode;
        csValue = colorSpace;
        smValue = sensingMethod;
        ccValue = componentsConfiguration;
        stValue = saturation;
        ctValue = contrast;
        gcValue = gainControl;
        wbValue = whiteBalance;
        drValue = subjectDistanceRange;
        maValue = maxApertureValue;
        sfValue = spatialFrequencyResponse;
    }
}
