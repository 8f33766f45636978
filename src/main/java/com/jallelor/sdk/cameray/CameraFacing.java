package com.jallelor.sdk.cameray;

/** Which way a camera looks, from LENS_FACING (Camera2) or CameraInfo.facing (Camera1). */
public enum CameraFacing {
    FRONT,
    BACK,
    EXTERNAL
}
