package app.savedstate

import androidx.lifecycle.LifecycleOwner

/**
 * An owner whose SavedStateController keeps its saved state. The library's own owner type hands
 * out a registry whose constructor and perform methods it keeps package-private.
 */
interface LifecycleOwner2 : LifecycleOwner {
    val savedStateRegistry: SavedStateRegistry
}
