package com.jallelor.sdk.core

/** Kind of an encoded video chunk sent to the server. */
enum class FrameType { CONFIG, KEY, DELTA }
