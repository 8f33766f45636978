/*
 * Reports device metrics to a CheckListener: a snapshot's fields as numbered entries, a payload's
 * time, state and optional lux, and single key/double pairs that are written only when finite.
 * Every entry point funnels through dispatch, which mixes a key pair and a salt into a selector
 * and routes to one of three branches. The snapshot branch calls dispatch again for each
 * per-metric double, and the payload branch calls it for its nested snapshot first. Two static
 * counters are shared by all branches and stepped by small additions modulo 128, and the parity of
 * some steps decides flag values sent to the listener.
 */
package com.jallelor.sdk.session2;

import com.jallelor.sdk.doubles.EventPayload;
import com.jallelor.sdk.doubles.MetricsSnapshot;

import java.util.HashMap;

import lg.CheckListener;

final class TelemetryReporter {
    // Rolling counters; the parity of each new value decides several branches below.
    private static int lastValue = 1;
    /**
     * Starts at 0 while lastValue starts at 1; since every branch rewrites one or both, the
     * parity-driven results depend on the history of earlier calls.
     */
    private static int currentValue;

    /**
     * Expects args as {CheckListener, String key, Double value}, the shape reportMetric builds,
     * and writes the value under the key only when it is non-null, not NaN and not infinite.
     */
    private static Object processEvent(Object[] args) {
        CheckListener listener = (CheckListener) args[0];
        String key = (String) args[1];
        Double value = (Double) args[2];
        int counter = currentValue;
        int doubledOr = (counter ^ 0x61 | counter & 0x61) << 1;
        int negatedXor = -(~counter & 0x61 | counter & ~0x61);
        // The bit mixing reduces to counter + 97, so a counter of 0 gives 97, which the next line
        // keeps below 128.
        int next = ((doubledOr | negatedXor) << 1) - (negatedXor ^ doubledOr);
        int reduced = next % 128;
        lastValue = reduced;
        if (value != null) {
            int mixed = reduced ^ 0x7d;
            int doubled = (reduced & 0x7d | mixed) << 1;
            int negated = -mixed;
            // Reduces to reduced + 125; for example 97 gives 222, stored as 94.
            int step = ((doubled | negated) << 1) - (doubled ^ negated);
            currentValue = step % 128;
            if (step % 2 != 0) {
                value.isNaN();
                throw null;
            }
            if (!value.isNaN()) {
                int previous = lastValue;
                // Reduces to previous + 119, e.g. 97 gives 216.
                int advanced = (previous ^ 0x78) + ((previous & 0x78) << 1) - 1;
                currentValue = advanced % 128;
                if (advanced % 2 != 0) {
                    value.isInfinite();
                    throw null;
                }
                // Only finite values are reported.
                if (!value.isInfinite()) {
                    // Reached only after both the NaN and the infinity checks pass, so a null, NaN
                    // or infinite value leaves the listener untouched.
                    listener.putValue(key, value);
                    int latest = lastValue;
                    int xored = latest ^ 0x77;
                    int carried = (latest & 0x77) << 1;
                    int sum = (xored & carried) + (carried | xored);
                    currentValue = sum % 128;
                }
            }
        }
        int last = lastValue;
        int masked = last & 9;
        // Equals last + 9, because (last & 9) + (last | 9) is last + 9; 97 gives 106, which is
        // even and returns normally.
        int total = masked + (last ^ 9 | masked);
        currentValue = total % 128;
        if (total % 2 == 0) {
            return null;
        }
        int failure = 1 / 0;
        return null;
    }

    private static void reportSnapshot(CheckListener listener, MetricsSnapshot snapshot) {
        // The millisecond clock is cast to int, keeping its low 32 bits as the salt.
        dispatch(new Object[]{listener, snapshot}, 1310743244, -1310743244, (int) System.currentTimeMillis());
    }

    static void reportStatus(CheckListener listener, EventPayload payload) {
        dispatch(new Object[]{listener, payload}, -1629554437, 1629554438, (int) System.currentTimeMillis());
    }

    /**
     * Routes on a selector derived from keyA, keyB and salt: 1 takes the payload branch, 2 goes to
     * processEvent, and any other value takes the snapshot branch. The cast on args[1] in each
     * branch fixes which argument shape that branch accepts.
     */
    public static Object dispatch(Object[] args, int keyA, int keyB, int salt) {
        // Decodes which routine the key pair selects.
        int notB = ~keyB;
        int notAOrSalt = ~(keyA | salt);
        int notA = ~keyA;
        int aWithoutB = ~(notA | keyB);
        // Linear mix of the keys and bitwise combinations of keys and salt; only its equality with
        // 1 or 2 is tested below.
        int selector = keyA * -813 + keyB * 408 + (~(notB | keyA) | notAOrSalt) * -814 + (~(notB | ~salt) | aWithoutB | notAOrSalt) * 407
                + (~(notA | salt) | aWithoutB | ~(keyB | salt)) * 407;
        if (selector != 1) {
            if (selector == 2) {
                return processEvent(args);
            }
            // Snapshot branch, matching the {listener, snapshot} arrays built by reportSnapshot
            // and by the payload branch.
            CheckListener listener = (CheckListener) args[0];
            MetricsSnapshot snapshot = (MetricsSnapshot) args[1];
            new HashMap<>();
            listener.putNumber("F", snapshot.fValue);
            listener.putNumber("A", snapshot.upperAValue);
            listener.putNumber("a", snapshot.aValue);
            listener.putNumber("c", snapshot.cValue);
            listener.putNumber("e", snapshot.eValue);
            listener.putNumber("hMedian", snapshot.hMedian);
            listener.putNumber("hoMedian", snapshot.hoMedian);
            listener.putNumber("i", snapshot.iValue);
            double qi;
            // With the flag unset qi is always 0.0; with it set, the counter's parity picks 1.0 or
            // 0.0.
            if (!snapshot.qiFlag) {
                System.currentTimeMillis();
                System.currentTimeMillis();
                qi = 0.0;
            } else {
                int counter = lastValue;
                // These two lines reduce to counter + 67, so qi is 1.0 only when lastValue is odd;
                // lastValue 97 gives 164, even, hence 1.0.
                int sum = (counter & 0x44) + (counter | 0x44);
                int next = ((sum | 0xffffffff) << 1) - ~sum;
                currentValue = next % 128;
                qi = next % 2 == 0 ? 1.0 : 0.0;
            }
            listener.putNumber("qi", qi);
            listener.putNumber("n", snapshot.nValue);
            double qn;
            if (!snapshot.qnFlag) {
                System.currentTimeMillis();
                System.currentTimeMillis();
                qn = 0.0;
            } else {
                int counter = currentValue;
                int masked = counter & 0x1b;
                int doubled = (counter ^ 0x1b | masked) << 1;
                int negated = -((counter | 0x1b) & ~masked);
                // Reduces to counter + 27, and an odd result yields 1.0; currentValue 0 gives 27,
                // so qn is 1.0.
                int next = ((doubled | negated) << 1) - (negated ^ doubled);
                lastValue = next % 128;
                if (next % 2 != 0) {
                    qn = 1.0;
                } else {
                    qn = 0.0;
                }
            }
            listener.putNumber("qn", qn);
            listener.putNumber("s", snapshot.sValue);
            listener.putNumber("so", snapshot.soValue);
            listener.putNumber("t", snapshot.tValue);
            double qt;
            // Unlike qi and qn, qt follows the flag directly: both branches assign fixed values
            // and only advance a counter.
            if (!snapshot.qtFlag) {
                int counter = currentValue;
                int masked = counter & 7;
                int combined = -(-(counter ^ 7 | masked));
                int next = (masked ^ combined) + ((combined & masked) << 1);
                lastValue = next % 128;
                qt = 0.0;
            } else {
                int counter = lastValue;
                int masked = counter & 0x11;
                int next = masked - ~(counter ^ 0x11 | masked) - 1;
                currentValue = next % 128;
                System.currentTimeMillis();
                System.currentTimeMillis();
                qt = 1.0;
            }
            listener.putNumber("qt", qt);
            listener.putNumber("v", snapshot.vValue);
            listener.putNumber("z", snapshot.zValue);
            listener.putNumber("vo", snapshot.voValue);
            double tb;
            if (snapshot.tbFlag) {
                // Adds 35 to lastValue before the further mixing of the next lines.
                int advanced = lastValue + 36 - 1;
                int reduced = advanced % 128;
                currentValue = reduced;
                int next = (reduced & ~0x5d | ~reduced & 0x5d) - ~((reduced & 0x5d) << 1) - 1;
                lastValue = next % 128;
                tb = 1.0;
            } else {
                int counter = lastValue;
                int doubled = (counter ^ 0x1b | counter & 0x1b) << 1;
                int negated = -(~counter & 0x1b | counter & ~0x1b);
                int next = (doubled ^ negated) + ((negated & doubled) << 1);
                currentValue = next % 128;
                tb = 0.0;
            }
            listener.putNumber("tb", tb);
            double tc;
            // tc mirrors the flag; the branch only changes how currentValue advances, by 125 when
            // set and 97 when not.
            if (snapshot.tcFlag) {
                int counter = lastValue;
                int mixed = counter ^ 0x7d;
                int next = ((counter & 0x7d | mixed) << 1) - mixed;
                currentValue = next % 128;
                tc = 1.0;
            } else {
                int counter = lastValue;
                int next = (counter ^ 0x61) + ((counter & 0x61) << 1);
                currentValue = next % 128;
                tc = 0.0;
            }
            listener.putNumber("tc", tc);
            double tf;
            if (snapshot.tfFlag) {
                int counter = lastValue;
                int shifted = counter + 84;
                int next = ((shifted | 0xffffffff) << 1) - ~shifted;
                // This value of currentValue is replaced at the end of the branch, so only the
                // second mixing result is kept.
                currentValue = next % 128;
                int mixed = counter ^ 0x39;
                int doubled = (counter & 0x39 | mixed) << 1;
                int negated = -mixed;
                int last = (doubled ^ negated) + ((doubled & negated) << 1);
                currentValue = last % 128;
                tf = 1.0;
            } else {
                int next = currentValue + 17;
                lastValue = next % 128;
                tf = 0.0;
            }
            listener.putNumber("tf", tf);
            listener.putNumber("sd", snapshot.sdValue);
            double su;
            // With the flag unset su is 0.0; otherwise it depends on the parity of the counter
            // step below.
            if (!snapshot.suFlag) {
                int next = lastValue + 70 - 1;
                currentValue = next % 128;
                su = 0.0;
            } else {
                int counter = lastValue;
                int masked = counter & 0x5f;
                // Reduces to counter + 95 because ~-x equals x - 1; lastValue 97 gives 192, even,
                // so su is 1.0.
                int next = ((counter ^ 0x5f | masked) << 1) - ~-((counter | 0x5f) & ~masked) - 1;
                currentValue = next % 128;
                if (next % 2 == 0) {
                    su = 1.0;
                } else {
                    su = 0.0;
                }
            }
            listener.putNumber("su", su);
            double sl;
            if (!snapshot.slFlag) {
                int counter = currentValue;
                int sum = (counter ^ 0x72) + ((counter & 0x72) << 1);
                // Since ~sum is -sum - 1, this is sum - 1, i.e. counter + 113.
                int next = ~sum + ((sum & ~0) << 1);
                lastValue = next % 128;
                sl = 0.0;
            } else {
                int counter = currentValue;
                int next = ((counter | 0x5a) << 1) - (counter ^ 0x5a) - 1;
                lastValue = next % 128;
                sl = 1.0;
            }
            listener.putNumber("sl", sl);
            listener.putNumber("p", snapshot.pValue);
            // Each per-metric double uses reportMetric's key pair and three-element argument
            // shape, so every entry goes through the same finite-value check and null, NaN or
            // infinite metrics are simply skipped.
            dispatch(new Object[]{listener, "sa", snapshot.saValue}, -3641812, 3641814, (int) System.currentTimeMillis());
            dispatch(new Object[]{listener, "sb", snapshot.sbValue}, -3641812, 3641814, (int) System.currentTimeMillis());
            dispatch(new Object[]{listener, "eb", snapshot.ebValue}, -3641812, 3641814, (int) System.currentTimeMillis());
            dispatch(new Object[]{listener, "mm", snapshot.mmValue}, -3641812, 3641814, (int) System.currentTimeMillis());
            dispatch(new Object[]{listener, "cs", snapshot.csValue}, -3641812, 3641814, (int) System.currentTimeMillis());
            dispatch(new Object[]{listener, "sm", snapshot.smValue}, -3641812, 3641814, (int) System.currentTimeMillis());
            dispatch(new Object[]{listener, "cc", snapshot.ccValue}, -3641812, 3641814, (int) System.currentTimeMillis());
            dispatch(new Object[]{listener, "st", snapshot.stValue}, -3641812, 3641814, (int) System.currentTimeMillis());
            dispatch(new Object[]{listener, "ct", snapshot.ctValue}, -3641812, 3641814, (int) System.currentTimeMillis());
            dispatch(new Object[]{listener, "gc", snapshot.gcValue}, -3641812, 3641814, (int) System.currentTimeMillis());
            dispatch(new Object[]{listener, "wb", snapshot.wbValue}, -3641812, 3641814, (int) System.currentTimeMillis());
            dispatch(new Object[]{listener, "dr", snapshot.drValue}, -3641812, 3641814, (int) System.currentTimeMillis());
            dispatch(new Object[]{listener, "ma", snapshot.maValue}, -3641812, 3641814, (int) System.currentTimeMillis());
            dispatch(new Object[]{listener, "sf", snapshot.sfValue}, -3641812, 3641814, (int) System.currentTimeMillis());
            int counter = lastValue;
            int masked = counter & 0x4b;
            int combined = -(-(counter ^ 0x4b | masked));
            // Advances currentValue once more after all snapshot entries are written.
            int next = ((masked | combined) << 1) - (combined ^ masked);
            currentValue = next % 128;
        } else {
            // Payload branch, matching the {listener, payload} arrays built by reportStatus.
            CheckListener listener = (CheckListener) args[0];
            EventPayload payload = (EventPayload) args[1];
            // The nested snapshot is reported first, using reportSnapshot's keys, so its entries
            // precede time, state and lux.
            dispatch(new Object[]{listener, payload.snapshot}, 1310743244, -1310743244, (int) System.currentTimeMillis());
            listener.putTime("time", payload.time);
            listener.putValue("state", payload.state);
            Float lux = payload.lux;
            // sLux is written only when a lux reading is present; a null lux skips it without an
            // entry.
            if (lux != null) {
                int advanced = currentValue + 80 - 1;
                lastValue = advanced % 128;
                listener.putValue("sLux", lux);
                int latest = currentValue;
                int xored = latest ^ 0x3f;
                int carried = (latest & 0x3f) << 1;
                int sum = (xored & carried) + (carried | xored);
                lastValue = sum % 128;
            }
            int counter = currentValue;
            // Equals 2 * (counter | 0x17) - (counter ^ 0x17), which is counter + 23.
            int next = ((counter | 0x17) << 1) - (counter ^ 0x17);
            lastValue = next % 128;
        }
        return null;
    }

    /**
     * Public-facing wrapper for a single key/value pair; the listener receives the value only if
     * processEvent finds it finite.
     */
    private static void reportMetric(CheckListener listener, String jsonKey, Double value) {
        dispatch(new Object[]{listener, jsonKey, value}, -3641812, 3641814, (int) System.currentTimeMillis());
    }
}
