package com.jallelor.sdk.doubles;

/** A value shared by every analysis (bound as A in the rules); 0 until one is set. */
public final class SharedValues {
    private static volatile double value = 0.0;

    private SharedValues() {
    }

    /** The sum of the first two keys picks the call: 1 reads the value, any other sets it to args[0]. */
    public static Object dispatch(Object[] args, int key, int check, int hash) {
        if (key + check == 1) {
            return value;
        }
        value = ((Number) args[0]).doubleValue();
        return null;
    }
}
