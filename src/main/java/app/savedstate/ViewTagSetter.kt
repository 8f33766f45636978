package app.savedstate

import android.view.View
import androidx.savedstate.R

/**
 * Later lookups must read the same R.id.view_tree_saved_state_registry_owner tag key to find this owner.
 */
fun View.setOwner(lifecycleOwner: LifecycleOwner2) {
    setTag(R.id.view_tree_saved_state_registry_owner, lifecycleOwner)
}
