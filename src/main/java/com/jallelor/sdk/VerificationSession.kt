package com.jallelor.sdk

/** The session a UI state is paired with (JalleLorSessionUIState); no caller reads a member of it. */
interface VerificationSession
