package com.jallelor.sdk.metrics;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** The screen's size in pixels, which the preview transform fits the camera image into. */
public final class ViewMetrics {
    private ViewMetrics() {
    }

    /** The sum of the first two keys picks the value: 2 the width, any other the height. */
    public static Object dispatch(Object[] args, int key, int check, int hash) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return key + check == 2 ? metrics.widthPixels : metrics.heightPixels;
    }
}
