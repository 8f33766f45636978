package com.jallelor.sdk.session

/** The parameters a session's settings hold (SessionConfig); no caller reads a member of them. */
interface SessionParams
