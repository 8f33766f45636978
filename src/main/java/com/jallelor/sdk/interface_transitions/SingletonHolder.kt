package com.jallelor.sdk.interface_transitions

class SingletonHolder {
    private var pendingToken: Long = -1L

    companion object {
        private var offsetSeed: Int = 0
        private var state: Int = 0

        init {
            state = 1
            // Counter shuffling; with the initial seed of 0 the result is odd, so nothing is thrown
            val seed = offsetSeed
            // With seed 0: (70 shl 1) - 70 - 1 = 69, so state becomes 69.
            val mixed = ((seed or 0x46) shl 1) - (seed xor 0x46) - 1
            state = mixed % 128
            // The literals 76 and 30 only encode parity; an even mixed throws.
            if ((if (mixed % 2 == 0) 76 else 30) == 76) {
                throw NullPointerException()
            }
        }
    }
}
