package app.editor.state

/**
 * Screen state: the chosen service, or null when none, and whether to advance.
 */
data class UiState(
    val selectedService: String?,
    val goNext: Boolean
)
