package com.jallelor.sdk.doubles;

/**
 * The light and placement measures of one analysed frame, as the telemetry writes them. Part 1
 * of the engine reads only these fields; the analysis (part 3) fills them.
 */
public final class MetricsSnapshot {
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
    public boolean qiFlag;
    public boolean qnFlag;
    public boolean qtFlag;
    public boolean slFlag;
    public boolean suFlag;
    public boolean tbFlag;
    public boolean tcFlag;
    public boolean tfFlag;
}
