package com.jallelor.sdk

sealed class JalleLorUIState {

    override fun toString(): String {
        // Prints "JalleLorUIState [Started]" for Started, since simpleName omits the enclosing
        // class.
        return "JalleLorUIState [${this::class.java.simpleName}]"
    }

    object NotStarted : JalleLorUIState()
    object Started : JalleLorUIState()
    object Ended : JalleLorUIState()
}
