/*
 * Drives a float-array tween between two sets of values. setDuration records a duration, and start
 * builds a forward tween from startValues to endValues and hands it to FloatArrayTweenOps.
 * getValues reads the current values from the tween the instance holds, and reset builds a tween
 * with the arguments in reverse order over the short duration and hands that over. Each public
 * method goes through dispatch, which picks the private operation from the sum of two integers.
 * The tween and the last duration belong to each instance, while stateFlag and stateIndex are
 * static and shared by all instances.
 */
package com.jallelor.sdk.long_tween;

public final class Probe {
    /**
     * Shared by all instances and rewritten by each operation; each update is reduced modulo 128.
     */
    private static int stateFlag = 1;
    private static int stateIndex;
    private final float[] endValues;
    private FloatArrayTween interpolator;
    /**
     * -1 means no duration has been set, so doStart falls back to longDuration.
     */
    private long lastDuration;
    private final long longDuration;
    private final long shortDuration;
    private final float[] startValues;

    public Probe(float[] startValues, float[] endValues) {
        this.lastDuration = -1;
        this.startValues = startValues;
        this.endValues = endValues;
        this.shortDuration = 1000L;
        this.longDuration = 1200;
        // The first tween takes endValues and startValues in the same order reset uses, so calling
        // getValues before start reads from this tween.
        this.interpolator = new FloatArrayTween(this.shortDuration, endValues, startValues);
    }

    public final void setDuration(long duration) {
        dispatch(new Object[]{this, duration}, -1794435568, 1794435569, System.identityHashCode(this));
    }

    public final float[] getValues() {
        return (float[]) dispatch(new Object[]{this}, 581929739, -581929737, System.identityHashCode(this));
    }

    public final void start() {
        dispatch(new Object[]{this}, 1519742641, -1519742641, System.identityHashCode(this));
    }

    public final void reset() {
        dispatch(new Object[]{this}, 1406565657, -1406565654, System.identityHashCode(this));
    }

    // Routes to an operation by a selector derived from key and offset.
    public static Object dispatch(Object[] args, int key, int offset, int hash) {
        int notKey = ~key;
        int notOffset = ~offset;
        int both = ~(notKey | notOffset);
        // The expression reduces to key + offset, and the hash bits cancel out. For example,
        // setDuration gives -1794435568 + 1794435569 = 1 and selects doSetDuration. getValues
        // gives 2 and reset gives 3. start gives 0, which falls through to doStart, as does any
        // other sum.
        int selector = key * -575 + offset * -575 + (~(notOffset | hash) | both) * 576 + (~(key | (~hash | notOffset)) | ~(offset | notKey)) * 576 + both * 576;
        return selector != 1 ? selector != 2 ? selector != 3 ? doStart(args) : doReset(args) : doGetValues(args) : doSetDuration(args);
    }

    private static Object doStart(Object[] args) {
        Probe probe = (Probe) args[0];
        long duration = probe.lastDuration;
        int next;
        if (duration != -1L) {
            // Multiplies before dividing so the 15/80 scale keeps precision under integer
            // division; for example, 1000 gives 15000 / 80 = 187.
            long scaled = duration * 15L / 80L;
            probe.interpolator = new FloatArrayTween(scaled, probe.startValues, probe.endValues);
            int flag = stateFlag;
            next = (flag ^ 0x29) + ((flag & 0x29) << 1);
        } else {
            // With no stored duration, the forward tween uses the fixed 1200.
            probe.interpolator = new FloatArrayTween(probe.longDuration, probe.startValues, probe.endValues);
            int flag = stateFlag;
            next = (flag & 0x58) + (flag | 0x58) - 1;
        }
        stateIndex = next % 128;
        FloatArrayTween tween = probe.interpolator;
        // The selector sum here is 1175559992 - 1175559991 = 1, and the new tween is passed on
        // right after it replaces the old one.
        FloatArrayTweenOps.dispatch(new Object[]{tween}, 1175559992, -1175559991, System.identityHashCode(tween));
        int index = stateIndex;
        int mixed = index & ~0x27 | ~index & 0x27;
        int carry = (index & 0x27) << 1;
        int updated = (mixed ^ carry) + ((carry & mixed) << 1);
        stateFlag = updated % 128;
        if ((updated % 2 == 0 ? 1 : 18) != 1) {
            return null;
        }
        int fault = 30 / 0;
        return null;
    }

    private static Object doSetDuration(Object[] args) {
        Probe probe = (Probe) args[0];
        long duration = ((Number) args[1]).longValue();
        int flag = stateFlag;
        int next = ((flag | 0x32) << 1) - (flag ^ 0x32) - 1;
        stateIndex = next % 128;
        int odd = next % 2 != 0 ? 1 : 0;
        // Only stores the value. It takes effect on the next start and does not change the
        // interpolator already held.
        probe.lastDuration = duration;
        if (odd != 0) {
            throw null;
        }
        return null;
    }

    private static Object doGetValues(Object[] args) {
        Probe probe = (Probe) args[0];
        int index = stateIndex;
        int overlap = index & 0x33;
        int next = ((index ^ 0x33 | overlap) << 1) - ((index | 0x33) & ~overlap);
        stateFlag = next % 128;
        FloatArrayTween tween = probe.interpolator;
        // The selector sum is 0, and the result is cast to float[]. It comes from the current
        // tween, so it follows whichever tween start or reset installed last.
        float[] values = (float[]) FloatArrayTweenOps.dispatch(new Object[]{tween}, -1687634812, 1687634812, System.identityHashCode(tween));
        int current = stateIndex;
        int updated = (current & ~0x31 | ~current & 0x31) + ((current & 0x31) << 1);
        stateFlag = updated % 128;
        if ((updated % 2 == 0 ? 62 : 73) != 62) {
            return values;
        }
        int fault = 10 / 0;
        return values;
    }

    private static Object doReset(Object[] args) {
        Probe probe = (Probe) args[0];
        // Built over shortDuration whatever setDuration stored, though lastDuration itself is kept
        // for the next start.
        FloatArrayTween tween = new FloatArrayTween(probe.shortDuration, probe.endValues, probe.startValues);
        probe.interpolator = tween;
        FloatArrayTweenOps.dispatch(new Object[]{tween}, 1175559992, -1175559991, System.identityHashCode(tween));
        int index = stateIndex;
        int overlap = index & 0x5f;
        int updated = overlap + (index ^ 0x5f | overlap);
        stateFlag = updated % 128;
        if ((updated % 2 == 0 ? 73 : 21) != 21) {
            throw null;
        }
        return null;
    }
}
