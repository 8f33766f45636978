package com.jallelor.sdk.core

/** The points a trace hook is told about: frame conversion, frames, client start, video, sends. */
enum class CodecKind { AND1, AND2, AND3, AND4, AND5, AND6, AND7, AND8 }
