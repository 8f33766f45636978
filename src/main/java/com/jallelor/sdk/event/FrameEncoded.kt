/*
 * Wraps one EncodedFrame and sends the frame getter, hashCode, equals and toString through one
 * static dispatch method, which picks a body from three integer selectors. Each caller passes the
 * receiver (and, for equals, the other object) in an array, two fixed selectors and its identity
 * hash. Each body also rewrites the companion counters primaryState and secondaryState and
 * branches on their parity. Those counters are shared by all instances, so a call's outcome can
 * depend on calls made earlier on any instance.
 */
package com.jallelor.sdk.event

class FrameEncoded(
    encodedFrame: EncodedFrame
) {
    /**
     * Set once at construction and never reassigned; every dispatch body reads the frame from
     * here.
     */
    private val frame: EncodedFrame = encodedFrame

    /**
     * The unchecked cast throws ClassCastException if dispatch returns anything other than an
     * EncodedFrame for this selector triple.
     */
    val encodedFrame: EncodedFrame
        get() = dispatch(arrayOf<Any?>(this), 1328642327, -1328642326, System.identityHashCode(this)) as EncodedFrame

    companion object {
        /**
         * Starts at 1 and is written by several dispatch bodies, always reduced with % 128.
         */
        private var primaryState = 1
        /**
         * Starts at 0; most bodies read one counter and write the other.
         */
        private var secondaryState = 0

        // The selector arguments pick the accessor, hashCode, equals or toString body;
        // the state fields only drive the surrounding branch arithmetic.
        @JvmStatic
        fun dispatch(o: Array<Any?>, i: Int, i2: Int, i3: Int): Any {
            // Only the results 1, 2 and 3 have their own bodies, and any other value falls through
            // to the toString body.
            return when ((((i.inv() or i2.inv()).inv() or (i3.inv() or i2 or i).inv()) * 220) + (i * 221) + (i2 * -219) + ((i3.inv() or i2).inv() or i) * -440 + (i or i2 or i3) * 220) {
                1 -> {
                    val event = o[0] as FrameEncoded
                    val counter = secondaryState
                    // The shift-and-subtract form works out to counter + 0x2b; from secondaryState
                    // 0 it gives 43, which is odd, so marker becomes 10 and the frame is kept.
                    val mixed = (((counter xor 0x2b) or (counter and 0x2b)) shl 1) - ((counter.inv() and 0x2b) or (counter and 0x2b.inv()))
                    val state = mixed % 128
                    primaryState = state
                    val marker = if (mixed % 2 == 0) 53 else 10
                    val frame = event.frame
                    if (marker != 10) {
                        throw NullPointerException()
                    }
                    // Xor plus the shifted carry equals state + 0x25; for example 43 + 37 = 80,
                    // which is even, so the frame is returned.
                    val next = (state xor 0x25) + ((state and 0x25) shl 1)
                    secondaryState = next % 128
                    if (next % 2 != 0) {
                        throw NullPointerException()
                    }
                    return frame
                }

                2 -> {
                    val event = o[0] as FrameEncoded
                    val state = primaryState
                    // (s and b) + (s or b) equals s + b; from the initial primaryState 1 it gives
                    // 48, which is even, so the hash path runs.
                    val mixed = (state and 0x2f) + (state or 0x2f)
                    secondaryState = mixed % 128
                    val frame = event.frame
                    if (mixed % 2 != 0) {
                        frame.hashCode()
                        throw NullPointerException()
                    }
                    val hash = frame.hashCode()
                    val laterState = primaryState
                    // Again laterState + 0x6d; from 1 it gives 110, which is even, so the frame's
                    // hash is returned.
                    val next = (laterState and 0x6d) + (laterState or 0x6d)
                    secondaryState = next % 128
                    if (next % 2 != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    return hash
                }

                3 -> {
                    val event = o[0] as FrameEncoded
                    val other = o[1]
                    val state = primaryState
                    // Subtracting inv() and then 1 adds (s or b), so mixed is state + 0x75; from 1
                    // it gives 118.
                    val mixed = (state and 0x75) - (state or 0x75).inv() - 1
                    secondaryState = mixed % 128
                    if (mixed % 2 != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    if (event !== other) {
                        if (other is FrameEncoded) {
                            if (event.frame != other.frame) {
                                val counter = secondaryState
                                // This works out to counter + 5, and the returned flag is true
                                // only when that sum is even.
                                val step = (counter and 6) + (counter or 6) - 1
                                primaryState = step % 128
                                val result = step % 2 == 0
                                val next = counter + 33
                                primaryState = next % 128
                                return result
                            }
                            val counter = secondaryState
                            val shifted = ((counter xor 0x21) or (counter and 0x21)) shl 1
                            val negated = -((counter.inv() and 0x21) or (counter and 0x21.inv()))
                            // shifted plus negated works out to counter + 0x21; an odd sum returns
                            // true.
                            val next = (shifted and negated) + (negated or shifted)
                            primaryState = next % 128
                            if (next % 2 != 0) {
                                return true
                            }
                            throw ArithmeticException("/ by zero")
                        }
                        val flipped = (state and 5.inv()) or (state.inv() and 5)
                        val carry = (state and 5) shl 1
                        val step = (flipped and carry) + (flipped or carry)
                        secondaryState = step % 128
                        val next = (state and 5) + (state or 5)
                        secondaryState = next % 128
                        return false
                    }
                    // Reached only when other is the same object; state + 0x39 must be even to
                    // return true.
                    val next = (state and 0x39) + (state or 0x39)
                    secondaryState = next % 128
                    if (next % 2 != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    return true
                }

                else -> {
                    val event = o[0] as FrameEncoded
                    // Produces, for example, FrameEncoded(encodedFrame=<frame's toString>).
                    val text = "FrameEncoded(" + "encodedFrame=" + event.frame + ')'
                    val state = primaryState
                    val common = state and 0x43
                    val combined = (state xor 0x43) or common
                    // Since common is a subset of combined, this is state + 0x43; from 1 it gives
                    // 68, which is even, so the text is returned.
                    val next = (common and combined) + (combined or common)
                    secondaryState = next % 128
                    if (next % 2 != 0) {
                        throw ArithmeticException("/ by zero")
                    }
                    return text
                }
            }
        }
    }

    override fun hashCode(): Int {
        // Selector triple for the hash body; the result is cast to Int.
        return dispatch(arrayOf<Any?>(this), -1132431418, 1132431420, System.identityHashCode(this)) as Int
    }

    override fun equals(other: Any?): Boolean {
        // Passes other as the second array element so the equals body can compare the two frames.
        return dispatch(arrayOf<Any?>(this, other), -1979855463, 1979855466, System.identityHashCode(this)) as Boolean
    }

    override fun toString(): String {
        return dispatch(arrayOf<Any?>(this), -1538278649, 1538278649, System.identityHashCode(this)) as String
    }
}
