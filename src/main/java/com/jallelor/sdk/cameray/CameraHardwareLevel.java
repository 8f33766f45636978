package com.jallelor.sdk.cameray;

/** The Camera2 INFO_SUPPORTED_HARDWARE_LEVEL of the camera in use, or CAMERA1 without Camera2. */
public enum CameraHardwareLevel {
    CAMERA1,
    CAMERA2_LEGACY,
    CAMERA2_LIMITED,
    CAMERA2_FULL,
    CAMERA2_LEVEL3,
    CAMERA2_EXTERNAL
}
