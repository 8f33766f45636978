/*
 * The way a camera's lens faces, which CameraSpecs searches cameras by.
 */
package com.jallelor.sdk.cameray

enum class CameraFacing { FRONT, BACK, EXTERNAL }
