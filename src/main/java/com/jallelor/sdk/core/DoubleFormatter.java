package com.jallelor.sdk.core;

import java.util.Locale;

/** Formats a Double for the debug text: the sum of the first two keys 0 gives two decimals, any other three. */
public final class DoubleFormatter {
    private DoubleFormatter() {
    }

    public static Object dispatch(Object[] args, int key, int check, int hash) {
        Double value = (Double) args[0];
        if (value == null) {
            return "null";
        }
        return String.format(Locale.US, key + check == 0 ? "%.2f" : "%.3f", value);
    }
}
