package z5

/** The state a feedback message is shown in; each has its icon. */
enum class FeedbackStatus {
    NORMAL,
    ERROR,
    SUCCESS,
}
