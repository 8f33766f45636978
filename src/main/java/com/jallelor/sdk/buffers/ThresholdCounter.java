/*
 * Counts events in a thread-safe AtomicInteger and reports whether the count has reached a fixed
 * threshold. Both public methods pass the instance as the only element of an array to dispatch,
 * which runs one of two private workers: one bumps the counter, the other compares it with the
 * threshold.
 */
package com.jallelor.sdk.buffers;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public final class ThresholdCounter {
    private final int threshold;
    @NotNull
    private final AtomicInteger counter;

    /**
     * Create ThresholdCounter object
     * @param threshold The property specifies the minimum counter limit that should be reached in order to return `true` on `isThresholdReached`
     */
    public ThresholdCounter(int threshold) {
        this.threshold = threshold;
        this.counter = new AtomicInteger();
    }

    public final void increment() {
        dispatch(new Object[]{this}, -1241476169, 1241476169, System.identityHashCode(this));
    }

    public final boolean isThresholdReached() {
        return ((Boolean) dispatch(new Object[]{this}, -1072868703, 1072868704, System.identityHashCode(this))).booleanValue();
    }
    private static Object incrementCounter(Object[] objArr) {
        ThresholdCounter thresholdCounter = (ThresholdCounter) objArr[0];
        int i = statePackage;
        int i2 = (i ^ 37) + ((i & 37) << 1);
        stateFinally = i2 % 128;
        int i3 = i2 % 2;
        // The returned value is discarded, because only the stored count matters. After
        // Integer.MAX_VALUE the count wraps to Integer.MIN_VALUE, and the threshold then reads as
        // not reached.
        thresholdCounter.counter.incrementAndGet();
        int i4 = stateFinally;
        int i5 = i4 ^ 103;
        int i6 = ((i4 & 103) | i5) << 1;
        int i7 = -i5;
        int i8 = ((i6 | i7) << 1) - (i6 ^ i7);
        statePackage = i8 % 128;
        if ((i8 % 2 != 0 ? '\\' : '_') == '\\') {
            throw null;
        }
        return null;
    }

    private static Object checkThreshold(Object[] objArr) {
        ThresholdCounter thresholdCounter = (ThresholdCounter) objArr[0];
        int i = statePackage;
        int i2 = (i ^ 119) + ((i & 119) << 1);
        stateFinally = i2 % 128;
        if (i2 % 2 == 0) {
            thresholdCounter.counter.get();
            throw null;
        }
        // Strict less-than makes the threshold itself count as reached. With threshold 3, counts 0
        // to 2 give FALSE and 3 or more give TRUE, and a threshold of zero or below is reached
        // before any increment.
        if (thresholdCounter.counter.get() < thresholdCounter.threshold) {
            int i3 = statePackage;
            int i4 = i3 & 79;
            int i5 = (i3 ^ 79) | i4;
            int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
            stateFinally = i6 % 128;
            if (i6 % 2 == 0) {
                throw null;
            }
            return Boolean.FALSE;
        }
        int i7 = statePackage + 6 - 1;
        stateFinally = i7 % 128;
        if (i7 % 2 == 0) {
            throw null;
        }
        return Boolean.TRUE;
    }
    /**
     * These fields are static, so every ThresholdCounter shares them, and each worker call
     * rewrites them modulo 128 from their previous values.
     */
    private static int statePackage = 0;
    private static int stateFinally = 1;

    /**
     * Evaluates a mixed arithmetic and bitwise expression over i, i2 and i3, calling
     * checkThreshold when it equals 1 and incrementCounter otherwise; callers pass fixed constants
     * plus the identity hash code.
     */
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        return i * 302 + i2 * 603 + (~(~i | ~i3) | i2) * -602 + (~(i | ~i3 | i2) | (~(i3 | ~i) | ~(~i2 | ~i))) * -301 + ~(~i3 | i2) * 301 == 1 ? checkThreshold(objArr) : incrementCounter(objArr);
    }
}
