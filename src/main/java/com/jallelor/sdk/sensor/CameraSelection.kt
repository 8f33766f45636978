package com.jallelor.sdk.sensor

/** Which lens a capture asks for. */
internal object CameraSelection {
    enum class CameraLens { FRONT, BACK }

    class FacingResolver(private val lens: CameraLens) {
        companion object {
            fun resolve(resolver: FacingResolver): CameraLens = resolver.lens
        }
    }
}
