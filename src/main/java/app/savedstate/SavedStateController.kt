package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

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
        val lifecycle = owner.getLifecycle()
        // Attaching is allowed only while lifecycle.b() is exactly INITIALIZED; otherwise this
        // throws before anything is registered.
        if (lifecycle.b() !== Lifecycle.State.INITIALIZED) {
            throw IllegalStateException(
                "Restarter must be created only during " +
                        "owner's initialization stage".toString()
            )
        }
        lifecycle.a(Recreator(owner))
        savedStateRegistry.e(lifecycle)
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
        val lifecycle = owner.getLifecycle()
        // Restoring is rejected once the lifecycle state satisfies j(STARTED).
        check(!lifecycle.b().j(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.b()}"
        }
        // A null savedState is passed on unchanged.
        savedStateRegistry.f(savedState)
    }

    /**
     * performSave invokes the state save on the provided SavedStateRegistry
     */
    fun performSave(outBundle: Bundle) {
        savedStateRegistry.g(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: LifecycleOwner2): SavedStateController{
            return SavedStateController(owner)
        }
    }
}
