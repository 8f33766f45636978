/*
 * Abstract Animator.AnimatorListener whose callbacks do no animation work: each only derives one
 * static counter from the other, kept in 0 to 127 by the % 128, and shares both counters with
 * every instance. Subclasses override the callbacks they need.
 */
package com.jallelor.sdk.protected_;

import android.animation.Animator;

public abstract class AnimatorListenerBase implements Animator.AnimatorListener {
    // Shared counters that drive the guard branches below
    private static int STATE_A = 1;
    private static int STATE_B;

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        int i = STATE_A;
        // ((i | 5) << 1) - (i ^ 5) equals i + 5, because a + b = 2(a | b) - (a ^ b); from the
        // initial STATE_A of 1, STATE_B becomes 6.
        int i1 = ((i | 5) << 1) - (i ^ 5);
        STATE_B = i1 % 128;
        if ((i1 % 2 != 0 ? 61 : 49) != 49) {
            throw null;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation, boolean isReverse) {
        int i = STATE_A;
        int i1 = i ^ 0x27;
        int i2 = (i & 0x27 | i1) << 1;
        int i3 = -i1;
        // i2 is 2(i | 0x27) and i3 is -(i ^ 0x27), so i4 = STATE_A + 39; from 1 this gives 40.
        int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
        STATE_B = i4 % 128;
        if ((i4 % 2 != 0 ? 1 : 0) == 1) {
            throw null;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        int i = STATE_A;
        int i1 = i & ~0x19 | ~i & 0x19;
        int i2 = -(-((i & 0x19) << 1));
        // i1 + i2 = (i ^ 0x19) + 2(i & 0x19) = STATE_A + 25.
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        STATE_B = i3 % 128;
        if ((i3 % 2 != 0 ? 31 : 63) != 31) {
            return;
        }
        int i4 = 43 / 0;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // The only callback that writes STATE_A, as STATE_B + 27.
        int i = STATE_B + 28 - 1;
        STATE_A = i % 128;
        if ((i % 2 == 0 ? 38 : 20) == 38) {
            throw null;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        int i = STATE_A;
        int i1 = i & 0x11;
        int i2 = -(-(i ^ 0x11 | i1));
        // (i & 0x11) + (i | 0x11) = STATE_A + 17.
        int i3 = (i1 & i2) + (i2 | i1);
        STATE_B = i3 % 128;
        if ((i3 % 2 != 0 ? 52 : 26) == 52) {
            throw null;
        }
    }
}
