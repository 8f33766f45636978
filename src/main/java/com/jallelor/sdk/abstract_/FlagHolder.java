/*
 * Holds a one-way boolean flag: setFlag() turns it on, nothing here turns it off, and isFlagSet()
 * reads it. Each method also steps the shared static counters so their parities hold for the next
 * call.
 */
package com.jallelor.sdk.abstract_;

public final class FlagHolder {
    private boolean flag;

    public final boolean isFlagSet() {
        int next = FlagHolder.evenCounter + 33;
        FlagHolder.oddCounter = next % 128;
        boolean evenSum = next % 2 == 0;
        boolean flag = this.flag;
        if (evenSum) {
            int a = 1 / 0;
        }
        int after = FlagHolder.oddCounter + 119;
        FlagHolder.evenCounter = after % 128;
        return flag;
    }

    public final void setFlag() {
        int next = FlagHolder.oddCounter + 85;
        FlagHolder.evenCounter = next % 128;
        // Repeated calls leave the flag true.
        this.flag = true;
        int after = FlagHolder.evenCounter + 101;
        FlagHolder.oddCounter = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    // Guard counters: oddCounter always stays odd and evenCounter even, so the parity traps never fire.
    private static int oddCounter = 1;
    private static int evenCounter = 0;
}
