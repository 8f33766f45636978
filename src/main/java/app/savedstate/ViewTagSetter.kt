package app.savedstate

import android.view.View

/**
 * Later lookups must read the same a_2.a tag key to find this owner.
 */
fun View.setOwner(lifecycleOwner: LifecycleOwner2) {
    setTag(a_2.a, lifecycleOwner)
}
