package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle

/**
 * This is the controller for holding the saved state
 */
class SavedStateController private constructor(private val owner: LifecycleOwner2) {
    /**
     * Holds the reference for saved state's Id/data
     */
    val savedStateRegistry: SavedStateRegistry = SavedStateRegistry()
    private var isRestored = false

    /**
     * performAttach attaches the SavedStateRegistry to the owner's lifecycle.
     * It may only be called while the owner is still in its initialization stage.
     */
    fun performAttach() {
        val lifecycle = owner.lifecycle
        // Attaching is allowed only while lifecycle.currentState is exactly INITIALIZED; otherwise this
        // throws before anything is registered.
        if (lifecycle.currentState !== Lifecycle.State.INITIALIZED) {
            throw IllegalStateException(
                "Restarter must be created only during " +
                        "owner's initialization stage"
            )
        }
        lifecycle.addObserver(Recreator(owner))
        savedStateRegistry.performAttach(lifecycle)
        // Records that attaching happened, so performRestore does not attach again, which would
        // throw once the lifecycle has left INITIALIZED.
        isRestored = true
    }

    /**
     * performRestore restores the state for the provided SavedStateRegistry,
     * attaching it first if that has not happened yet
     */
    fun performRestore(savedState: Bundle?) {
        // Callers may restore without calling performAttach first.
        if (!isRestored) {
            performAttach()
        }
        val lifecycle = owner.lifecycle
        // Restoring is rejected once the lifecycle state is at least STARTED.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.currentState}"
        }
        // A null savedState is passed on unchanged.
        savedStateRegistry.performRestore(savedState)
    }

    /**
     * performSave invokes the state save on the provided SavedStateRegistry
     */
    fun performSave(outBundle: Bundle) {
        savedStateRegistry.performSave(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: LifecycleOwner2): SavedStateController{
            return SavedStateController(owner)
        }
    }
}
