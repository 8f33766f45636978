package ui.text

import android.content.Context
import androidx.annotation.StringRes

/**
 * Localized text that can either read from string resources
 * or use a dynamic string
 */
sealed class LocalizedText {
    data class DynamicString(val value: String) : LocalizedText()
    class ResourceText(@StringRes val resId: Int) : LocalizedText()

    /**
     * ResourceText is looked up through the given context on every call, so the result follows
     * that context's current locale.
     */
    fun resolve(context: Context): String = when (this) {
        is DynamicString -> this.value
        is ResourceText -> context.getString(this.resId)
    }
}
