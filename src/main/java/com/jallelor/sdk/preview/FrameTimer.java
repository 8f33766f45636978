/*
 * Times the gaps between successive recordTick calls in seconds, leaving out time enclosed by
 * markStart and markEnd, and adds each gap to a Stopwatch built with 500. Reads and checks go
 * through the static dispatch method, which turns its three int arguments into a selector that
 * picks a handler. The handlers read the sampler's minimum, maximum, average and count, and either
 * build a Duration or return a reciprocal. Two static counters, phase and marker, are rewritten
 * along these paths and are shared by every instance. recordTick, markStart and markEnd lock the
 * instance, but the getters do not.
 */
package com.jallelor.sdk.preview;

import com.jallelor.sdk.utils.Duration;
import com.jallelor.sdk.utils.Stopwatch;

/** Measures intervals between ticks, leaving out paused time, and exposes their statistics over a rolling window of samples. */
public final class FrameTimer {

    // Shared counters stepped by every member; some branches depend on their parity.
    private static int phase = 1;
    /**
     * Static like phase, so calls on any FrameTimer instance overwrite the value that other
     * instances read.
     */
    private static int marker;
    /**
     * Holds one sample per recorded interval, in seconds; the handlers read only its minimum,
     * maximum, average and count.
     */
    private final Stopwatch sampler = new Stopwatch(500);
    /**
     * A value of -1 means no tick has been seen yet, so the first recordTick only sets the start
     * and adds no sample.
     */
    private long lastStartNanos = -1;
    /**
     * A value of -1 means no pause is open. The field is volatile because hasPendingStart can
     * reach it through dispatch without the instance lock.
     */
    private volatile long pendingStartNanos = -1;
    /**
     * Nanoseconds paused since the last tick; recordTick sets it back to 0.
     */
    private long lastDurationNanos = 0;

    /** Records the interval since the previous tick, in seconds, minus any time spent paused. */
    public final synchronized void recordTick() {
        int current = phase;
        int common = current & 0x79;
        int diff = (current | 0x79) & ~common;
        int carry = common << 1;
        int next = ((diff | carry) << 1) - (diff ^ carry);
        marker = next % 128;
        // When the dispatched check returns true, nothing is sampled and lastStartNanos stays as
        // it was, so the next recorded interval also covers this tick.
        if ((Boolean) dispatch(new Object[]{this}, -1866880979, 1866880984, System.identityHashCode(this))) {
            int bumped = marker + 52 - 1;
            phase = bumped % 128;
            return;
        }
        long nowNanos = System.nanoTime();
        long lastStart = lastStartNanos;
        // Without an earlier start there is no interval to measure.
        if (lastStart != -1L) {
            int state = marker;
            int bumped = (state & 0x16) + (state | 0x16) - 1;
            phase = bumped % 128;
            double seconds;
            if (bumped % 2 != 0) {
                // For example, a start of 1,000,000,000 ns, a current time of 1,050,000,000 ns and
                // 10,000,000 ns paused give 40,000,000 ns, or 0.04 s.
                seconds = (nowNanos - lastStart - lastDurationNanos) / 1E09;
            } else {
                seconds = (lastDurationNanos & lastStart * nowNanos) - 1E09;
            }
            sampler.add(seconds);
        }
        // The new interval starts here and the pause total is cleared, so each pause counts only
        // toward the interval it falls in.
        lastStartNanos = nowNanos;
        lastDurationNanos = 0;
        int state = phase;
        int doubled = (state ^ 5 | state & 5) << 1;
        int negated = -(~state & 5 | state & ~5);
        int settled = (doubled ^ negated) + ((negated & doubled) << 1);
        marker = settled % 128;
    }

    /** Starts a pause; the time until markEnd is left out of the next tick interval. */
    public final synchronized void markStart() {
        int current = phase;
        int common = current & 0x35;
        int merged = current ^ 0x35 | common;
        int sum = (common ^ merged) + ((merged & common) << 1);
        marker = sum % 128;
        // When this check returns true, markStart returns before stamping, so an earlier
        // pendingStartNanos is kept.
        boolean active = (Boolean) dispatch(new Object[]{this}, -1866880979, 1866880984, System.identityHashCode(this));
        if (sum % 2 != 0) {
            int trap = 40 / 0;
        }
        if (active) {
            int state = marker;
            int next = (state ^ 0x27) - ~-(-((state & 0x27) << 1)) - 1;
            phase = next % 128;
            return;
        }
        pendingStartNanos = System.nanoTime();
        int state = marker;
        int next = (state ^ 4) + ((state & 4) << 1) - 1;
        phase = next % 128;
        if (next % 2 == 0) {
            int trap = 14 / 0;
        }
    }

    /** Ends the pause started by markStart and keeps its length for the next tick. */
    public final synchronized void markEnd() {
        int current = phase;
        int common = current & 0x79;
        int merged = current ^ 0x79 | common;
        int sum = (common ^ merged) + ((merged & common) << 1);
        marker = sum % 128;
        // When the check returns false, markEnd returns without touching lastDurationNanos. This
        // happens, for example, when there is no pending start to close.
        if (!(Boolean) dispatch(new Object[]{this}, -1866880979, 1866880984, System.identityHashCode(this))) {
            int state = phase;
            int doubled = (state | 0x35) << 1;
            int negated = -(state ^ 0x35);
            int next = (doubled & negated) + (negated | doubled);
            marker = next % 128;
            return;
        }
        // Added rather than overwritten, so every pause closed before a tick is
        // subtracted.
        lastDurationNanos += System.nanoTime() - pendingStartNanos;
        // Setting the field back to -1 marks the pause as closed, which the dispatched check then
        // reports as false.
        pendingStartNanos = -1;
        int state = marker;
        int next = (state & 0x3b) + (state | 0x3b);
        phase = next % 128;
        if (next % 2 != 0) {
            return;
        }
        throw null;
    }

    /** Rates derived from the window: the reciprocals of the mean, maximum and minimum interval. */
    public final Duration getSnapshot() {
        // The result comes from whichever handler the selector for this key pair reaches; the cast
        // expects that handler to return a Duration.
        return (Duration) dispatch(new Object[]{this}, -614347085, 614347088, System.identityHashCode(this));
    }

    /** Raw interval statistics of the window, in seconds. */
    public final Duration getWindowStats() {
        return (Duration) dispatch(new Object[]{this}, 713197132, -713197128, System.identityHashCode(this));
    }

    /**
     * Returns FALSE when pendingStartNanos is -1 and TRUE otherwise. recordTick, markStart,
     * markEnd and isActive all pass the same key pair to dispatch.
     */
    private static Object hasPendingStart(Object[] args) {
        FrameTimer frameTimer = (FrameTimer) args[0];
        int current = marker;
        int sum = (current ^ 0x3e) + ((current & 0x3e) << 1);
        int next = ((sum | 0xffffffff) << 1) - ~sum;
        phase = next % 128;
        if (frameTimer.pendingStartNanos == -1L) {
            int state = phase;
            int bumped = ((state | 0x41) << 1) - (state ^ 0x41);
            marker = bumped % 128;
            if (bumped % 2 == 0) {
                return Boolean.FALSE;
            }
            int trap = 81 / 0;
            return Boolean.FALSE;
        }
        int state = phase;
        int doubled = (state | 0x49) << 1;
        int negated = -(~state & 0x49 | state & ~0x49);
        int total = (doubled & negated) + (negated | doubled);
        int nextMarker = total % 128;
        marker = nextMarker;
        int common = nextMarker & 0x15;
        int shifted = (nextMarker ^ 0x15 | common) << 1;
        int negDiff = -((nextMarker | 0x15) & ~common);
        int settled = (shifted & negDiff) + (negDiff | shifted);
        phase = settled % 128;
        if (settled % 2 == 0) {
            throw null;
        }
        return Boolean.TRUE;
    }

    /**
     * Returns 0.0 when the sampler's minimum is 0.0; otherwise it returns 1 divided by the
     * maximum. For example, a maximum of 0.05 s gives 20.0. The double is boxed into a Double for
     * dispatch.
     */
    private static Object invertRate(Object[] args) {
        FrameTimer frameTimer = (FrameTimer) args[0];
        int current = marker;
        int next = (current & ~0x33 | ~current & 0x33) + ((current & 0x33) << 1);
        phase = next % 128;
        if (frameTimer.sampler.minimum() == 0.0) {
            int state = marker;
            int sum = (state & 0x39) + (state | 0x39);
            int nextPhase = sum % 128;
            phase = nextPhase;
            int diff = nextPhase ^ 0x7d;
            int bumped = ((nextPhase & 0x7d | diff) << 1) - diff;
            marker = bumped % 128;
            return 0.0;
        }
        double inverse = 1.0 / frameTimer.sampler.maximum();
        int state = marker;
        int common = state & 0x77;
        int rest = -(-(state ^ 0x77 | common));
        int sum = (common ^ rest) + ((rest & common) << 1);
        phase = sum % 128;
        if (sum % 2 != 0) {
            return inverse;
        }
        int trap = 44 / 0;
        return inverse;
    }

    /**
     * Each of getMean, getMinNanos and getMaxNanos makes its own dispatch call before the Duration
     * is built with the sample count. The counter steps in those calls therefore happen before the
     * ones here.
     */
    private static Object snapshot(Object[] args) {
        FrameTimer frameTimer = (FrameTimer) args[0];
        Duration duration = new Duration(frameTimer.getMean(), frameTimer.getMinNanos(), frameTimer.getMaxNanos(), frameTimer.sampler.count());
        int current = marker;
        int next = ((current | 3) << 1) - ~-(~current & 3 | current & ~3) - 1;
        phase = next % 128;
        if (next % 2 != 0) {
            return duration;
        }
        int trap = 10 / 0;
        return duration;
    }

    /**
     * The average is narrowed to float. On the odd branch the result is its reciprocal, so 0.02
     * gives 50.0.
     */
    private static Object getRateScale(Object[] args) {
        FrameTimer frameTimer = (FrameTimer) args[0];
        int next = marker + 63;
        phase = next % 128;
        boolean even = next % 2 == 0;
        float mean = (float) frameTimer.sampler.average();
        float rate;
        if (even) {
            rate = mean * 2.0F;
        } else {
            rate = 1.0F / mean;
        }
        // Only NaN is replaced with 0. An average of 0 gives 1/0, which is Infinity under float
        // rules and passes through unchanged.
        if (Float.isNaN(rate)) {
            int state = phase;
            int bumped = (state ^ 0x55) + ((state & 0x55) << 1);
            marker = bumped % 128;
            rate = 0.0F;
        }
        int state = marker;
        int common = state & 0x21;
        int diff = (state | 0x21) & ~common;
        int carry = -(-(common << 1));
        int sum = (diff & carry) + (diff | carry);
        phase = sum % 128;
        if (sum % 2 != 0) {
            return rate;
        }
        int trap = 50 / 0;
        return rate;
    }

    /**
     * Each handler casts args[0] to FrameTimer and returns a boxed value: Boolean, Double, Float
     * or Duration, depending on the branch. Callers cast the result to the type they expect.
     */
    public static Object dispatch(Object[] args, int key, int offset, int identityHash) {
        // Folds the key pair into the handler selector.
        int notKey = ~key;
        int either = offset | identityHash;
        // The products are computed in int and wrap on overflow. The identity hash enters only
        // through the bitwise terms.
        int selector = key * -464 + offset * -929 + (~either | notKey) * -465 + (offset | ~(identityHash | notKey)) * 930 + (notKey | either) * 465;
        switch (selector) {
            case 1: {
                FrameTimer frameTimer = (FrameTimer) args[0];
                int current = marker;
                int next = (current ^ 0x49) + ((current & 0x49) << 1);
                phase = next % 128;
                // Returns 0.0 when the maximum is 0.0; otherwise it returns 1 divided by the
                // minimum. For example, a minimum of 0.01 s gives 100.0.
                if (frameTimer.sampler.maximum() == 0.0) {
                    int state = marker;
                    int common = state & 0x29;
                    int diff = ~common & (state | 0x29);
                    int carry = -(-(common << 1));
                    int sum = (diff & carry) + (carry | diff);
                    phase = sum % 128;
                    int bumped = state + 96 - 1;
                    phase = bumped % 128;
                    return 0.0;
                }
                double inverse = 1.0 / frameTimer.sampler.minimum();
                int state = marker;
                int bumped = (state ^ 0x49) + ((state & 0x49) << 1);
                phase = bumped % 128;
                return inverse;
            }
            case 2:
                return getRateScale(args);
            case 3:
                return snapshot(args);
            case 4: {
                FrameTimer frameTimer = (FrameTimer) args[0];
                // Raw window values: the average narrowed to float, then minimum, maximum and
                // count, all taken straight from the sampler.
                Duration duration = new Duration((float) frameTimer.sampler.average(), frameTimer.sampler.minimum(), frameTimer.sampler.maximum(), frameTimer.sampler.count());
                int next = marker + 109;
                phase = next % 128;
                return duration;
            }
            case 5:
                return hasPendingStart(args);
            default:
                // Any selector value other than 1 through 5 lands here.
                return invertRate(args);
        }
    }

    private double getMinNanos() {
        // Unboxes a Double. Of the handlers, only the Double-returning ones (case 1 and
        // invertRate) satisfy this cast.
        return ((Double) dispatch(new Object[]{this}, 280727255, -280727255, System.identityHashCode(this))).doubleValue();
    }

    private double getMaxNanos() {
        return ((Double) dispatch(new Object[]{this}, -1405722546, 1405722547, System.identityHashCode(this))).doubleValue();
    }

    private float getMean() {
        // Only getRateScale returns a Float, so this cast succeeds only when the selector reaches
        // that handler.
        return ((Float) dispatch(new Object[]{this}, -1374122984, 1374122986, System.identityHashCode(this))).floatValue();
    }

    private boolean isActive() {
        // Uses the same key pair as the checks in recordTick, markStart and markEnd, so it reports
        // the same value they branch on.
        return (Boolean) dispatch(new Object[]{this}, -1866880979, 1866880984, System.identityHashCode(this));
    }
}
