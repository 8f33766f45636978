/*
 * Keeps a running integer total in an AtomicInteger that add() changes atomically. getCounter()
 * returns the same instance, so callers can read it or change it directly.
 */
package com.jallelor.sdk.abstract_;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public final class IdCounter {
    @NotNull
    private final AtomicInteger counter = new AtomicInteger();

    public final void add(int i) {
        int delta = evenCounter + 59;
        oddCounter = delta % 128;
        // A negative i lowers the total, and an int overflow wraps around instead of failing.
        this.counter.addAndGet(i);
        // Adding 48 and then subtracting 1 is an odd step of 47.
        int delta2 = (oddCounter + 48) - 1;
        evenCounter = delta2 % 128;
    }

    @NotNull
    public final AtomicInteger getCounter() {
        int next = evenCounter + 69;
        oddCounter = next % 128;
        boolean evenSum = next % 2 == 0;
        AtomicInteger atomicInteger = this.counter;
        if (evenSum) {
            throw null;
        }
        return atomicInteger;
    }

    // Guard counters: oddCounter always stays odd and evenCounter even, so the parity traps never fire.
    private static int oddCounter = 1;
    private static int evenCounter = 0;
}
