package com.jallelor.sdk.protocol

import com.jallelor.sdk.returns.Outcome

/** Names an outgoing message, for the error that reports it went unanswered. */
class SessionFactory {
    fun createMessage(outcome: Outcome): String? = outcome::class.java.simpleName
}
