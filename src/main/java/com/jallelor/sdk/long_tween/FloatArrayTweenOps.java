package com.jallelor.sdk.long_tween;

import android.os.SystemClock;

/** The operations on a FloatArrayTween, picked by the sum of the first two keys: 1 starts it, any other reads its values. */
final class FloatArrayTweenOps {
    private FloatArrayTweenOps() {
    }

    static Object dispatch(Object[] args, int key, int check, int hash) {
        FloatArrayTween tween = (FloatArrayTween) args[0];
        if (key + check == 1) {
            tween.startedAt = SystemClock.uptimeMillis();
            return null;
        }
        // Before start the values stand at the first array; after the duration at the second.
        float fraction = tween.startedAt < 0 ? 0f
                : tween.duration <= 0 ? 1f
                : Math.min(1f, (SystemClock.uptimeMillis() - tween.startedAt) / (float) tween.duration);
        float[] values = new float[tween.from.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = tween.from[i] + (tween.to[i] - tween.from[i]) * fraction;
        }
        return values;
    }
}
