package com.jallelor.sdk.core.exception

import android.content.Context

/** The server ended the session; the message is the reason it gave. */
class ServerException(context: Context?, reason: String) : JalleLorException(context, reason)
