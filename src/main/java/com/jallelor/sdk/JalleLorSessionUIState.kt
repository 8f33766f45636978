/*
 * Pairs a verification session with its UI state; equality compares both.
 */
package com.jallelor.sdk

data class JalleLorSessionUIState(val session: VerificationSession, val state: JalleLorUIState)
