package com.jallelor.sdk.client

/** The client a session's settings name (session.SessionConfig); no caller reads a member of it. */
interface ClientInfo
