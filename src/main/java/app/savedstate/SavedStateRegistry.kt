package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle

/**
 * Keeps the state restored for each key and asks each provider for its state on save, all
 * stored in the owner's bundle under one key.
 */
class SavedStateRegistry internal constructor() {
    private val providers = linkedMapOf<String, SavedStateProvider>()
    private var restoredState: Bundle? = null
    private var attached = false
    var isRestored = false
        private set

    fun interface SavedStateProvider {
        fun saveState(): Bundle
    }

    /** A class re-created, with a no-argument constructor, when its owner is re-created. */
    interface AutoRecreated {
        fun onRecreated(owner: LifecycleOwner2)
    }

    /** Hands out the state kept for key once; later calls give null. */
    fun consumeRestoredStateForKey(key: String): Bundle? {
        check(isRestored) { "You can consumeRestoredStateForKey only after super.onCreate of corresponding component" }
        val state = restoredState?.getBundle(key)
        restoredState?.remove(key)
        if (restoredState?.isEmpty == true) {
            restoredState = null
        }
        return state
    }

    /** Names clazz for the Recreator to build when the owner is next re-created. */
    fun runOnNextRecreation(clazz: Class<out AutoRecreated>) {
        val provider = providers.getOrPut(Recreator.COMPONENT_KEY) { Recreator.SavedStateProvider() }
        (provider as Recreator.SavedStateProvider).add(clazz.name)
    }

    internal fun performAttach(lifecycle: Lifecycle) {
        check(!attached) { "SavedStateRegistry was already attached." }
        attached = true
    }

    internal fun performRestore(savedState: Bundle?) {
        check(attached) { "You must call performAttach() before calling performRestore(Bundle)." }
        check(!isRestored) { "SavedStateRegistry was already restored." }
        restoredState = savedState?.getBundle(SAVED_COMPONENTS_KEY)
        isRestored = true
    }

    internal fun performSave(outBundle: Bundle) {
        val components = Bundle()
        restoredState?.let { components.putAll(it) }
        for ((key, provider) in providers) {
            components.putBundle(key, provider.saveState())
        }
        if (!components.isEmpty) {
            outBundle.putBundle(SAVED_COMPONENTS_KEY, components)
        }
    }

    private companion object {
        const val SAVED_COMPONENTS_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key"
    }
}
