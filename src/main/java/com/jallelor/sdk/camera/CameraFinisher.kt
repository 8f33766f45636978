package com.jallelor.sdk.camera

// Closes the hosting activity.
internal suspend fun finishCamera(host: SessionActivity) = host.finish()
