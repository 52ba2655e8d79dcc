package app.editor.state

/**
 * Screen state: the chosen service, or null when none, and whether to advance.
 * The walkthrough's members (its pages, its service and its advance flag) are UiState.2.kt's,
 * merged here: one class of this name per package.
 */
data class UiState(
    val selectedService: String? = null,
    val goNext: Boolean = false,
    val walkthroughData: List<WalkthroughData> = emptyList(),
    val service: String = "",
    val shouldGoNext: Boolean = false,
)
