package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * On the owner's first ON_CREATE, builds each class that SavedStateRegistry.runOnNextRecreation
 * named before the owner was last saved, and hands it the owner.
 */
internal class Recreator(private val owner: LifecycleOwner2) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_CREATE) {
            throw AssertionError("Next event must be ON_CREATE")
        }
        source.lifecycle.removeObserver(this)
        val bundle = owner.savedStateRegistry.consumeRestoredStateForKey(COMPONENT_KEY) ?: return
        val classes = bundle.getStringArrayList(CLASSES_KEY)
            ?: throw IllegalStateException("Bundle with restored state for the component \"$COMPONENT_KEY\" must contain list of strings by the key \"$CLASSES_KEY\"")
        for (className in classes) {
            val clazz = Class.forName(className, false, Recreator::class.java.classLoader)
                .asSubclass(SavedStateRegistry.AutoRecreated::class.java)
            val constructor = clazz.getDeclaredConstructor()
            constructor.isAccessible = true
            constructor.newInstance().onRecreated(owner)
        }
    }

    internal class SavedStateProvider : SavedStateRegistry.SavedStateProvider {
        private val classes = mutableSetOf<String>()

        fun add(className: String) {
            classes.add(className)
        }

        override fun saveState(): Bundle = Bundle().apply { putStringArrayList(CLASSES_KEY, ArrayList(classes)) }
    }

    companion object {
        const val CLASSES_KEY = "classes_to_restore"
        const val COMPONENT_KEY = "androidx.savedstate.Restarter"
    }
}
