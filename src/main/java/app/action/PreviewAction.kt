package app.action

/** What the user chose on the preview screen. */
enum class PreviewAction {
    TRY_AGAIN,
    ACCEPT_PHOTO,
}
