/*
 * Holds the width, height and orientation of incoming camera frames for a preview. Each public
 * accessor packs its receiver and arguments into an Object array and calls the static dispatch
 * with integer keys, which reduces the keys to a selector and hands the array to a private handler
 * or to an inline branch. Handlers return null for setters or a boxed value that the accessor
 * casts back. Every handler also rewrites the two static sequence fields, so calls on any instance
 * change state shared by all instances.
 */
package com.jallelor.sdk.preview;

import com.jallelor.sdk.cameray.Orientation;

/**
 * Keeps and exposes state parameters of incoming camera stream frames.
 */
public final class FrameState {
    /**
     * Static and shared across instances; handlers read it, recompute it and reduce it with % 128.
     */
    private static int sequenceCounter = 1;
    /**
     * Companion static value written by each handler, also reduced with % 128.
     */
    private static int sequenceState;
    /**
     * Both stay 0 until setFrameSize stores them together.
     */
    private int frameWidth, frameHeight;
    /**
     * Null until setOrientation is called; getOrientation returns it unchanged.
     */
    private Orientation orientation;

    /**
     * Sets the width and height (in pixels) of incoming frames.
     *
     * @param width  the frame width in pixels.
     * @param height the frame height in pixels.
     */
    public final void setFrameSize(int width, int height) {
        // The array order matters: writeFrameSize reads the instance at index 0, width at 1 and
        // height at 2.
        dispatch(new Object[]{this, width, height}, -1465314464, 1465314465, width);
    }

    /**
     * Sets the orientation of incoming frames.
     *
     * @param orientation the frame orientation.
     * @see Orientation
     */
    public final void setOrientation(Orientation orientation) {
        // The instance goes at index 0 and the orientation at index 1, where the inline selector 4
        // branch of dispatch reads them.
        dispatch(new Object[]{this, orientation}, -1125096795, 1125096799, System.identityHashCode(this));
    }

    /**
     * Returns the width of incoming frames.
     *
     * @return the frame width in pixels.
     */
    public final int getFrameWidth() {
        // The handler returns an Integer as Object, so it is cast and unboxed here.
        return ((Integer) dispatch(new Object[]{this}, 794845773, -794845773, System.identityHashCode(this))).intValue();
    }

    /**
     * Returns the height of incoming frames.
     *
     * @return the frame height in pixels.
     */
    public final int getFrameHeight() {
        return ((Integer) dispatch(new Object[]{this}, -536088726, 536088729, System.identityHashCode(this))).intValue();
    }

    /**
     * Returns the orientation of incoming frames.
     *
     * @return the frame orientation.
     */
    public final Orientation getOrientation() {
        // The handler returns the stored reference, or null if no orientation was set.
        return (Orientation) dispatch(new Object[]{this}, 2011063972, -2011063970, System.identityHashCode(this));
    }

    /**
     * Routes a call to the accessor selected by the combination of the given keys.
     */
    public static Object dispatch(Object[] args, int first, int second, int third) {
        // The keys are combined with bitwise complements and multiplied terms into one int
        // selector, and only its value decides the branch taken.
        int notFirst = ~first;
        int notThird = ~third;
        int notFirstAndThird = notFirst | notThird;
        int notSecond = ~second;
        int notSecondAndThird = notThird | notSecond;
        int selector = first * -183 + second * -183
                + (~(notFirstAndThird | second) | ~(notSecondAndThird | first)) * -184
                + (~notSecondAndThird | (~(notFirst | notSecond) | ~notFirstAndThird)) * 184
                + (first | second) * 184;
        Object result;
        // Selectors 1 to 4 pick a branch; any other value falls to the frame width reader.
        if (selector == 1) {
            result = writeFrameSize(args);
        } else if (selector == 2) {
            result = readOrientation(args);
        } else if (selector == 3) {
            result = readFrameHeight(args);
        } else if (selector == 4) {
            // Orientation storage has no separate handler and is done inline, with the instance
            // and value taken from the argument array.
            FrameState target = (FrameState) args[0];
            Orientation orientation = (Orientation) args[1];
            // Advances both shared sequence fields around the store, in the same way the other
            // handlers do.
            int current = sequenceState;
            int next = ((current ^ 0x43 | current & 0x43) << 1) - (~current & 0x43 | current & ~0x43);
            int nextCounter = next % 128;
            sequenceCounter = nextCounter;
            int parity = next % 2;
            target.orientation = orientation;
            int masked = nextCounter & 0x1b;
            int nextState = (~masked & (nextCounter | 0x1b)) + (masked << 1);
            sequenceState = nextState % 128;
            int nextParity = nextState % 2;
            result = null;
        } else {
            // The default branch covers every selector outside 1 to 4.
            result = readFrameWidth(args);
        }
        return result;
    }

    /**
     * The array layout is instance, width and height, matching setFrameSize.
     */
    private static Object writeFrameSize(Object[] state) {
        FrameState target = (FrameState) state[0];
        // Reading through Number accepts the Integer boxing produced by the caller.
        int width = ((Number) state[1]).intValue();
        int height = ((Number) state[2]).intValue();
        int counter = sequenceCounter;
        int shared = counter & 0x79;
        int next = (~shared & (counter | 0x79)) - ~(shared << 1) - 1;
        sequenceState = next % 128;
        int mode = next % 2 != 0 ? 78 : 88;
        // Width and height are assigned together, so a reader sees the pair from one call.
        target.frameWidth = width;
        target.frameHeight = height;
        if (mode != 88) {
            int trap = 15 / 0;
        }
        // The shared state is recomputed once more before returning, so it reflects this call.
        int nextState = (counter & 0x2d) + (counter | 0x2d);
        sequenceState = nextState % 128;
        int parity = nextState % 2;
        return null;
    }

    /**
     * Expects the instance at index 0, updates both shared fields and returns the width boxed as
     * an Integer.
     */
    private static Object readFrameWidth(Object[] state) {
        FrameState obj = (FrameState) state[0];
        int counter = sequenceCounter;
        int shared = counter & 0x57;
        int combined = counter | 0x57;
        int next = (shared ^ combined) + ((combined & shared) << 1);
        int nextState = next % 128;
        sequenceState = nextState;
        int mode = next % 2 != 0 ? 79 : 35;
        int ret = obj.frameWidth;
        if (mode == 79) {
            throw null;
        }
        int diff = nextState & ~0x53 | ~nextState & 0x53;
        int carry = -(-((nextState & 0x53) << 1));
        int nextCounter = ((diff | carry) << 1) - (carry ^ diff);
        sequenceCounter = nextCounter % 128;
        if (nextCounter % 2 != 0) {
            return Integer.valueOf(ret);
        }
        int trap = 76 / 0;
        return Integer.valueOf(ret);
    }

    /**
     * Same pattern as the width reader, but it returns the stored height.
     */
    private static Object readFrameHeight(Object[] state) {
        FrameState inst = (FrameState) state[0];
        int counter = sequenceCounter;
        int shared = counter & 0x1d;
        int diff = (counter | 0x1d) & ~shared;
        int carry = shared << 1;
        int next = ((diff | carry) << 1) - (diff ^ carry);
        int nextState = next % 128;
        sequenceState = nextState;
        int parity = next % 2;
        int ret = inst.frameHeight;
        int doubled = (nextState ^ 3 | nextState & 3) << 1;
        int negated = -(~nextState & 3 | nextState & ~3);
        int nextCounter = ((doubled | negated) << 1) - (negated ^ doubled);
        sequenceCounter = nextCounter % 128;
        if (nextCounter % 2 == 0) {
            throw null;
        }
        return Integer.valueOf(ret);
    }

    /**
     * Only sequenceState is updated here; sequenceCounter is read but left unchanged.
     */
    private static Object readOrientation(Object[] state) {
        FrameState obj = (FrameState) state[0];
        int counter = sequenceCounter;
        int shared = counter & 0x53;
        int flags = counter ^ 0x53 | shared;
        int next = ((shared | flags) << 1) - (flags ^ shared);
        sequenceState = next % 128;
        int mode = next % 2 != 0 ? 80 : 97;
        Orientation ret = obj.orientation;
        if (mode == 80) {
            int trap = 74 / 0;
        }
        return ret;
    }
}
