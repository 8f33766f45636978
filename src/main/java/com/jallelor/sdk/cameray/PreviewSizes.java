/*
 * Chooses the preview size by area in a single pass over the offered sizes, tracking two
 * candidates at once.
 */
package com.jallelor.sdk.cameray;

import android.util.Size;

import java.util.List;

/** Picks the preview size: the largest of at most 640x480 pixels, else the smallest offered. */
final class PreviewSizes {
    private static final int MAX_AREA = 640 * 480;

    private PreviewSizes() {
    }

    static Size choose(List<Size> sizes) {
        Size best = null;
        Size smallest = null;
        for (Size size : sizes) {
            int area = size.getWidth() * size.getHeight();
            // Only a strictly larger area replaces the best, so of two sizes with equal area the
            // earlier one stays.
            if (area <= MAX_AREA && (best == null || area > best.getWidth() * best.getHeight())) {
                best = size;
            }
            if (smallest == null || area < smallest.getWidth() * smallest.getHeight()) {
                smallest = size;
            }
        }
        if (best != null) {
            return best;
        }
        // An empty list has neither candidate and falls back to 640x480 itself.
        return smallest != null ? smallest : new Size(640, 480);
    }
}
