/*
 * Wraps a result as Success with an optional value, or Failure with a localized message and no
 * value.
 */
package caf.outcome

import ui.text.LocalizedText

sealed class Outcome<out T> private constructor(
    val value: T? = null,
    val message: LocalizedText? = null
) {
    class Success<out T>(value: T?) : Outcome<T>(value)
    class Failure(message: LocalizedText, value: Nothing? = null) : Outcome<Nothing>(value, message)
}
