/*
 * Holds an analysis status and a metrics snapshot, read through three accessors that all call one
 * static dispatch method with two keys whose sum picks the branch. Each branch reads the matching
 * field and advances two static counters shared by every instance, so a call's outcome depends on
 * earlier calls on any holder.
 */
package com.jallelor.sdk.bytes;

import com.jallelor.sdk.doubles.MetricsSnapshot;

public final class SessionHolder {

    // Rolling counters advanced on every access; some parities abort the call.
    private static int lastSeed = 1;
    private static int sequenceCounter;

    private final AnalysisStatus state;

    private final MetricsSnapshot config;

    public SessionHolder(AnalysisStatus analysisStatus, MetricsSnapshot metricsSnapshot) {
        this.state = analysisStatus;
        this.config = metricsSnapshot;
    }

    public final boolean isReady() {
        // The keys sum to 0, which reaches the default branch; it returns true only when the state
        // is READY.
        return (Boolean) dispatch(new Object[]{this}, -977588831, 977588831, System.identityHashCode(this));
    }

    public final AnalysisStatus getState() {
        // The keys sum to 2, selecting the branch that returns the state.
        return (AnalysisStatus) dispatch(new Object[]{this}, 1471807315, -1471807313, System.identityHashCode(this));
    }

    public final MetricsSnapshot getConfig() {
        // The keys sum to 1, selecting the branch that returns the snapshot.
        return (MetricsSnapshot) dispatch(new Object[]{this}, 995583056, -995583055, System.identityHashCode(this));
    }

    // The accessor is chosen by the sum of the first two keys; the last argument does not affect the choice.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        switch (i + i2) {
            case 1: {
                SessionHolder holder = (SessionHolder) objArr[0];
                int i4 = sequenceCounter + 17;
                // With both counters at their start values, sequenceCounter 0 gives i4 = 17, so
                // lastSeed becomes 17 and the odd value lets the snapshot return.
                lastSeed = i4 % 128;
                MetricsSnapshot snapshot = holder.config;
                if (i4 % 2 == 0) {
                    throw null;
                }
                return snapshot;
            }
            case 2: {
                SessionHolder holder = (SessionHolder) objArr[0];
                // Example: lastSeed 1 gives i5 = 50, then lastSeed becomes (50 + 77) % 128 = 127.
                int i5 = lastSeed + 49;
                sequenceCounter = i5 % 128;
                AnalysisStatus status = holder.state;
                lastSeed = (sequenceCounter + 77) % 128;
                return status;
            }
            default: {
                SessionHolder holder = (SessionHolder) objArr[0];
                int i6 = lastSeed + 79;
                sequenceCounter = i6 % 128;
                boolean odd = i6 % 2 != 0;
                AnalysisStatus status = holder.state;
                if (odd) {
                    throw new ArithmeticException("/ by zero");
                }
                if (status == AnalysisStatus.READY) {
                    int i7 = lastSeed + 109;
                    sequenceCounter = i7 % 128;
                    if (i7 % 2 != 0) {
                        throw null;
                    }
                    return Boolean.TRUE;
                }
                sequenceCounter = (lastSeed + 119) % 128;
                return Boolean.FALSE;
            }
        }
    }
}
