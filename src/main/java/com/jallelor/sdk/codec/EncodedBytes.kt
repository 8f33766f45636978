package com.jallelor.sdk.codec

/** The encoding of the video the engine streams. */
enum class EncodedBytes { AVC, HEVC }
