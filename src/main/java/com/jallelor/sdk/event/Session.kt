/*
 * Models a session outcome as a sealed hierarchy, where Failure carries one exception. Failure
 * sends its getter, equals, hashCode and toString through its own dispatch. Dispatch picks a
 * branch from the constant pair and returns an Any that each caller casts to its declared type.
 */
package com.jallelor.sdk.event

import com.jallelor.sdk.core.exception.JalleLorException

sealed class Session {
    class Failure(
        private val exception: JalleLorException
    ) : Session() {
        companion object {
            // Routes every member call to its branch; the selector works out to first + second.
            @JvmStatic
            fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any {
                // Every branch stores a non-null value, so the closing !! holds as long as args[0]
                // really is a Failure.
                var result: Any? = null
                val notFirst = first.inv()
                val notSecond = second.inv()
                val notBoth = notFirst or notSecond
                val notThird = third.inv()
                val selector = first * -919 + second * -919 +
                        ((notBoth or third).inv() or (notSecond or notThird or first).inv()) * 920 +
                        (notBoth.inv() or (notFirst or notThird).inv()) * 920 +
                        ((first or notSecond or third).inv() or ((second or notFirst or third).inv() or (notBoth or notThird).inv())) * 920
                when (selector) {
                    1 -> {
                        val self = args[0] as Failure
                        result = "Error(exception=${self.exception})"
                    }

                    2 -> {
                        val self = args[0] as Failure
                        val other = args[1]
                        result = if (self === other) {
                            true
                        } else if (other is Failure) {
                            // Two failures are equal when their exceptions are equal by the
                            // exception's own equals, so separate Failure objects that wrap one
                            // exception instance compare equal.
                            self.exception == other.exception
                        } else {
                            false
                        }
                    }

                    3 -> {
                        val self = args[0] as Failure
                        result = self.exception.hashCode()
                    }

                    else -> {
                        // Sums other than 1, 2 or 3 fall through to here; getException's pair
                        // 2050224562 + -2050224562 = 0 reaches this branch.
                        val self = args[0] as Failure
                        result = self.exception
                    }
                }
                return result!!
            }
        }

        fun getException(): JalleLorException {
            return dispatch(arrayOf<Any?>(this), 2050224562, -2050224562, System.identityHashCode(this)) as JalleLorException
        }

        override fun equals(other: Any?): Boolean {
            // -400145463 + 400145465 = 2 picks the only branch that reads args[1].
            return dispatch(arrayOf<Any?>(this, other), -400145463, 400145465, System.identityHashCode(this)) as Boolean
        }

        override fun hashCode(): Int {
            return dispatch(arrayOf<Any?>(this), 1551325993, -1551325990, System.identityHashCode(this)) as Int
        }

        override fun toString(): String {
            return dispatch(arrayOf<Any?>(this), -772048151, 772048152, System.identityHashCode(this)) as String
        }
    }

}
