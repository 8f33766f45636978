/*
 * Measures, with the system clock, the gap in milliseconds between a reset() call and the first
 * start() after it. reset() stamps startTime, start() stamps lastTime once, and getElapsedMillis()
 * subtracts the two, so the calls must come in the order reset(), start(), then read.
 */
package com.jallelor.sdk.abstract_;

public final class ElapsedTimer {
    private boolean started;
    private long startTime;
    private long lastTime;

    public final void start() {
        int next = evenCounter + 73;
        oddCounter = next % 128;
        boolean z = next % 2 == 0;
        // A startTime of 0 means reset() has not run yet, so start() returns without setting
        // started.
        long startTime = this.startTime;
        if (z ? startTime == 1L : startTime == 0L) {
            int after = oddCounter + 45;
            evenCounter = after % 128;
            return;
        }
        // Nothing clears started, so lastTime is recorded at most once per instance, even across
        // later resets.
        if (this.started) {
            int after = oddCounter + 119;
            evenCounter = after % 128;
            if (!(after % 2 == 0)) {
                int a = 33 / 0;
            }
            return;
        }
        this.started = true;
        this.lastTime = System.currentTimeMillis();
        int after = evenCounter + 67;
        oddCounter = after % 128;
    }

    public final void reset() {
        this.startTime = System.currentTimeMillis();
        int next = evenCounter + 107;
        oddCounter = next % 128;
        if (next % 2 == 0) {
            int a = 81 / 0;
        }
    }

    public final long getElapsedMillis() {
        int next = evenCounter + 53;
        oddCounter = next % 128;
        if (next % 2 == 0) {
            return this.lastTime / this.startTime;
        }
        // Example: reset() at 1000 ms and start() at 1250 ms give 250; before start() lastTime is
        // 0, giving minus startTime.
        return this.lastTime - this.startTime;
    }

    public final boolean isStarted() {
        int next = evenCounter + 29;
        oddCounter = next % 128;
        boolean evenSum = next % 2 == 0;
        boolean z = this.started;
        if (evenSum) {
            throw null;
        }
        return z;
    }

    // Guard counters: oddCounter always stays odd and evenCounter even, so the parity traps never fire.
    private static int oddCounter = 1;
    private static int evenCounter = 0;
}
