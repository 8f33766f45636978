package app.preview

import androidx.activity.OnBackPressedCallback

/**
 * Takes the back presses while the preview is shown, so the user leaves it only by accepting the
 * photo or trying again.
 */
internal class BackCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = Unit
}
