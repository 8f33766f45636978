/*
 * One PreviewEventA is mapped by its subtype to one presenter action: setting a ready or
 * brightness state, switching the mode, or stopping.
 */
package com.jallelor.sdk.flow2

import com.jallelor.sdk.event.CropModels
import com.jallelor.sdk.event.SdkEvents

internal class FlowEventLambda(private val event: SdkEvents.PreviewEventA, private val presenter: FlowSource) {
        suspend fun processEvent() {
            // A Brightness event whose value is null, and any subtype not listed, leaves the
            // presenter untouched.
            when (event) {
                is SdkEvents.PreviewEventA.Ready -> {
                    presenter.setState(CropModels.Bitmapped.ReadyState(true))
                }
                is SdkEvents.PreviewEventA.Error -> presenter.setMode(FlowSource.Mode.GPA_SUPPLEMENTARY_FRAME)
                is SdkEvents.PreviewEventA.Progress -> presenter.stop()
                is SdkEvents.PreviewEventA.Brightness -> event.value?.let { presenter.setState(CropModels.Bitmapped.BrightnessState(it.toFloat())) }
                else -> {}
            }
        }
    }
