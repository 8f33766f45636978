/*
 * A camera failure, raised with a message or wrapping a cause whose message it takes.
 */
package com.jallelor.sdk.core.exception

import android.content.Context

class CameraException : JalleLorException {
    constructor(context: Context?, message: String) : super(context, message)
    constructor(context: Context?, cause: Throwable) : super(context, null, cause)
}
