package com.jallelor.sdk

/** The claim's steps that the client checks can be told of (see NamedFlagSet.supports). */
enum class CancelReason {
    Connected,
    Streaming,
    Streamed,
}
