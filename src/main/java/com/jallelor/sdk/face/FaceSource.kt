package com.jallelor.sdk.face

/** Told how many bytes each message to the server took. */
interface FaceSource {
    fun onBytesSent(count: Int)
}
