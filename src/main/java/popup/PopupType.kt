package popup

/** The kinds of hint popups the editor screens anchor to a view. */
enum class PopupType {
    /** Points at the remove button: tap it to erase what is marked. */
    REMOVAL
}
