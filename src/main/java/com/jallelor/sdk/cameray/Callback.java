package com.jallelor.sdk.cameray;

/** The camera API a camera is driven through. */
public enum Callback {
    CAMERA1,
    CAMERA2
}
