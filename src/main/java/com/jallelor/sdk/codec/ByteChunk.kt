package com.jallelor.sdk.codec

/** One output buffer of the encoder: the codec config, a key frame or another frame. */
class ByteChunk(val bytes: ByteArray, val isKeyFrame: Boolean, val isConfig: Boolean)
