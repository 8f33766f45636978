/*
 * Raised when camera permission is missing, with a fixed message.
 */
package com.jallelor.sdk.core.exception

import android.content.Context

class CameraPermissionException(context: Context?) :
    JalleLorException(context, "Camera permission not granted")
