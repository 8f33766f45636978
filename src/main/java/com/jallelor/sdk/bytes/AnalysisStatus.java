package com.jallelor.sdk.bytes;

/** What the face analysis says of a frame. */
public enum AnalysisStatus {
    READY,
    NO_FACE,
    TOO_BRIGHT,
    TOO_FAR,
    TOO_CLOSE,
    END_FACE_PATH
}
