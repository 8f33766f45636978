/*
 * Sealed set of UI states: UpdateUi carries a CropModels list, while Hidden and Empty are
 * singletons.
 */
package com.jallelor.sdk.event

sealed class UiState {
    class UpdateUi(val updates: List<CropModels>) : UiState(){
        /**
         * Two UpdateUi values are equal when their updates lists are equal, which is consistent
         * with hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpdateUi) return false
            return updates == other.updates
        }

        override fun hashCode(): Int {
            return updates.hashCode()
        }

        override fun toString(): String {
            return "UpdateUI(updates=$updates)"
        }
    }
    object Hidden: UiState()
    object Empty: UiState()

}
