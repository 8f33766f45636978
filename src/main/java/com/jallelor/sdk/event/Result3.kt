package com.jallelor.sdk.event

import com.jallelor.sdk.core.exception.JalleLorException

/** What the face capture reports of itself: a failure that ends the capture. */
internal sealed class Result3 {
    class Failure(val exception: JalleLorException) : Result3()
}
