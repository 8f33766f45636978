/*
 * Reports an unsupported device, with the context and a message.
 */
package com.jallelor.sdk.core.exception

import android.content.Context

class UnsupportedDeviceException(context: Context?, message: String) : JalleLorException(context, message)
