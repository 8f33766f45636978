package com.jallelor.sdk.interface_transitions

import com.jallelor.sdk.event.UiState
import kotlinx.coroutines.CoroutineScope

// Coroutine body that publishes the hidden UI state on the owner's state flow.
internal class EmitLambda(private val owner: ProofScope) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Emit may suspend, and the scope argument is never used here.
        owner.eventFlow.uiStates().emit(UiState.Hidden)
    }
}
