package com.jallelor.sdk.core

import com.jallelor.sdk.cameray.CameraSettings2
import com.jallelor.sdk.request.AssuranceRequest

/**
 * The camera reading of one capture request, handed to the camera controllers and the face rules
 * (bound as z). A request holds only the labels the claim is filed under, no camera reading, so
 * the value is unknown: null, which the rules read as unset.
 */
internal class CameraHandler(private val request: AssuranceRequest) : CameraSettings2 {
    override fun getValue(): Number? = null
}
