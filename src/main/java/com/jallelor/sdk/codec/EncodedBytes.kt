package com.jallelor.sdk.codec

/** The encoding of the video the engine streams, with the MIME type its encoders list. */
enum class EncodedBytes(@JvmField val mimeType: String) { AVC("video/avc"), HEVC("video/hevc") }
