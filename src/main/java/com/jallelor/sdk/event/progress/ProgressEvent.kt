package com.jallelor.sdk.event.progress

/** A progress event's (x, y) coordinates, as the controller's centreMovedFlow carries them. */
typealias ProgressEvent = Pair<Double, Double>
