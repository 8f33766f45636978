package com.jallelor.sdk

/** Who canceled a liveness claim: the person in front of the camera, or the host app. */
enum class Canceler {
    USER,
    HOST,
}
