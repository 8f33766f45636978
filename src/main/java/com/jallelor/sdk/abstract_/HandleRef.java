package com.jallelor.sdk.abstract_;

/**
 * Holds one measured float; it reads as absent until a value is set.
 */
public final class HandleRef {
    private boolean present;
    private float value;

    public final boolean isPresent() {
        return present;
    }

    public final float getValue() {
        return value;
    }

    public final void setValue(float value) {
        this.value = value;
        this.present = true;
    }
}
