/*
 * A network failure, carrying the context and a message.
 */
package com.jallelor.sdk.core.exception

import android.content.Context

class NetworkException(context: Context?, message: String) : JalleLorException(context, message)
