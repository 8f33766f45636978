package com.jallelor.sdk.client

/** The callback handler a session's settings name (session.SessionConfig); no caller reads a member of it. */
interface CallbackHandler
