/*
 * Converts between SdkEvents.PreviewState and AnalysisStatus in both directions, pairing values of
 * the same name and NO_TARGET with NO_FACE. Both public extensions wrap the receiver in a
 * one-element array and pass it to dispatchMapping, which picks mapTargetToState or
 * mapStateToTarget from an expression over its three ints. Every mapping call also advances
 * counterA and counterB: each step adds a constant to one counter and stores the result modulo 128
 * in the other. Several branches throw when that result has a given parity, so the outcome of a
 * call depends on all earlier calls.
 */
package com.jallelor.sdk.event

import com.jallelor.sdk.bytes.AnalysisStatus

// Shared state advanced on every mapping call; its parity decides the guarded throws below.
private var counterB: Int = 1
/**
 * Read at the start of each mapping call and rewritten by the mapping branches from counterB.
 */
private var counterA: Int = 0

/**
 * Expects a PreviewState in os[0]; any other type fails the cast with ClassCastException.
 */
private fun mapTargetToState(os: Array<Any>): Any {
    val state = os[0] as SdkEvents.PreviewState
    val i1: Int = counterA
    val i2: Int = i1 and 0x23
    val i3: Int = (i1 or 0x23) and i2.inv()
    val i4: Int = -(-(i2 shl 1))
    // Xor plus the shifted carry is an addition, so counterB becomes (counterA + 35) % 128; from
    // the initial counterA of 0 this gives 35.
    val i5: Int = (i3 xor i4) + ((i3 and i4) shl 1)
    counterB = i5 % 128
    when (state) {
        SdkEvents.PreviewState.NO_TARGET -> {
            val status = AnalysisStatus.NO_FACE
            System.currentTimeMillis()
            System.currentTimeMillis()
            return status
        }
        SdkEvents.PreviewState.TOO_FAR -> {
            val i7: Int = counterB
            val i8: Int = i7 and 0x3d
            val i9: Int = ((i7 xor 0x3d) or i8) shl 1
            val i10: Int = -((i7 or 0x3d) and i8.inv())
            val i11: Int = (i9 xor i10) + ((i10 and i9) shl 1)
            // The steps reduce to counterB + 61, which is stored modulo 128.
            counterA = i11 % 128
            return AnalysisStatus.TOO_FAR
        }
        SdkEvents.PreviewState.TOO_CLOSE -> {
            val i7: Int = counterB
            val i8: Int = i7 and 0x59
            val i9: Int = -(-((i7 xor 0x59) or i8))
            val i10: Int = (i8 and i9) + (i9 or i8)
            counterA = i10 % 128
            return AnalysisStatus.TOO_CLOSE
        }
        SdkEvents.PreviewState.TOO_BRIGHT -> {
            val i7: Int = counterB
            val i8: Int = ((i7 xor 3) or (i7 and 3)) shl 1
            val i9: Int = -((i7.inv() and 3) or (i7 and 3.inv()))
            val i10: Int = (i8 xor i9) + ((i9 and i8) shl 1)
            counterA = i10 % 128
            // The new counterA equals counterB + 3, so this throws whenever counterB was even
            // before the call.
            if (i10 % 2 != 0) {
                throw NullPointerException()
            }
            return AnalysisStatus.TOO_BRIGHT
        }
        SdkEvents.PreviewState.READY -> {
            val i7: Int = counterB
            // (a and b) + (a or b) equals a + b, so a counterB of 1 yields 78, which is even, and
            // READY is returned.
            val i8: Int = (i7 and 0x4d) + (i7 or 0x4d)
            counterA = i8 % 128
            if (i8 % 2 != 0) {
                throw NullPointerException()
            }
            return AnalysisStatus.READY
        }
        else -> throw NoWhenBranchMatchedException()
    }
}

private fun mapStateToTarget(os: Array<Any>): Any {
    // Expects an AnalysisStatus in os[0].
    val status = os[0] as AnalysisStatus
    val i1: Int = counterA
    val i2: Int = i1 and 0x63
    val i3: Int = (i1 or 0x63) and i2.inv()
    val i4: Int = -(-(i2 shl 1))
    // Twice the or minus the xor equals the sum, so counterB becomes counterA + 99; a counterA of
    // 0 gives 99, which is odd, so the check below passes.
    val i5: Int = ((i3 or i4) shl 1) - (i3 xor i4)
    counterB = i5 % 128
    if (i5 % 2 == 0) {
        throw ArithmeticException("/ by zero")
    }
    when (status) {
        AnalysisStatus.TOO_FAR -> {
            val i7: Int = counterA
            val i8: Int = ((i7 or 0x5e) shl 1) - (i7 xor 0x5e) - 0 - 1
            counterB = i8 % 128
            if (i8 % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return SdkEvents.PreviewState.TOO_FAR
        }
        AnalysisStatus.TOO_CLOSE -> {
            val i7: Int = counterB
            val i8: Int = ((i7 xor 0x2f) or (i7 and 0x2f)) shl 1
            val i9: Int = -((i7.inv() and 0x2f) or (i7 and 0x2f.inv()))
            val i10: Int = (i8 and i9) + (i9 or i8)
            counterA = i10 % 128
            if (i10 % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            return SdkEvents.PreviewState.TOO_CLOSE
        }
        AnalysisStatus.TOO_BRIGHT -> {
            // Adds 111 without a parity check, so TOO_BRIGHT cannot throw once it gets past the
            // entry check.
            val i7: Int = counterB + 113 - 1 - 1
            counterA = i7 % 128
            return SdkEvents.PreviewState.TOO_BRIGHT
        }
        AnalysisStatus.READY -> {
            val i7: Int = counterA
            val i8: Int = i7 and 0x3f
            val i9: Int = -(-((i7 xor 0x3f) or i8))
            val i10: Int = (i8 xor i9) + ((i9 and i8) shl 1)
            counterB = i10 % 128
            if (i10 % 2 == 0) {
                throw NullPointerException()
            }
            return SdkEvents.PreviewState.READY
        }
        else -> {
            // Any status not listed above, NO_FACE included, maps to NO_TARGET.
            val i7: Int = counterA
            val i8: Int = ((i7 or 0x7b) shl 1) - (i7 xor 0x7b)
            counterB = i8 % 128
            if (i8 % 2 == 0) {
                throw NullPointerException()
            }
            return SdkEvents.PreviewState.NO_TARGET
        }
    }
}

// Selects the mapping direction from the key arguments.
fun dispatchMapping(os: Array<Any>, i: Int, i1: Int, i2: Int): Any {
    // Any result other than 1 selects mapTargetToState. Both callers take i2 from the clock, so
    // the branch must match the receiver type for every i2, or the cast in the mapper throws.
    val i3: Int = i.inv() or i2.inv()
    return if (i * -518 + i1 * -518 + (i3.inv() or i1) * 519 +
        ((i3 or i1).inv() or (i or i1 or i2).inv()) * -519 + (i or (i1 or i2).inv()) * 519 != 1
    ) mapTargetToState(os) else mapStateToTarget(os)
}

/**
 * Truncates the current time to Int as the third argument and casts the result to PreviewState.
 */
fun AnalysisStatus.toTarget(): SdkEvents.PreviewState =
    dispatchMapping(arrayOf<Any>(this), -940984329, 940984330, System.currentTimeMillis().toInt()) as SdkEvents.PreviewState

/**
 * Uses the same dispatch as toTarget and casts the result to AnalysisStatus.
 */
fun SdkEvents.PreviewState.toState(): AnalysisStatus =
    dispatchMapping(arrayOf<Any>(this), 321580627, -321580627, System.currentTimeMillis().toInt()) as AnalysisStatus
