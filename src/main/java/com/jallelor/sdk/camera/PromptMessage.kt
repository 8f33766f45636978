package com.jallelor.sdk.camera

/**
 * Message object for client UI to display and/or speak.
 *
 * @property visual The text to display visually. Null if there is nothing to display.
 * @property audible The text to be spoken. Null if there is nothing to be spoken.
 */
data class PromptMessage(
        val visual: String?,
        val audible: String?
)
