package caf.outcome

import ui.text.LocalizedText

/**
 * Private constructor limits outcomes to Success or Failure; only Failure carries a message.
 */
sealed class Outcome private constructor(
    val value: Any? = null,
    val message: LocalizedText? = null
) {
    class Success(value: Any?) : Outcome(value)
    class Failure(message: LocalizedText, value: Any? = null) : Outcome(value, message)
}
