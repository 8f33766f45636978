/*
 * Holds a feedback message and its status. The icon defaults from the status, so ERROR gives
 * FeedbackIcons.ERROR unless an icon is passed in.
 */
package app.feedback

import z5.FeedbackStatus

data class FeedbackState(
    val statusMessage: String = "",
    val status: FeedbackStatus = FeedbackStatus.NORMAL,
    val feedbackIcon: Int = when (status) {
        FeedbackStatus.NORMAL -> FeedbackIcons.NORMAL
        FeedbackStatus.ERROR -> FeedbackIcons.ERROR
        FeedbackStatus.SUCCESS -> FeedbackIcons.SUCCESS
    },
)
