package app.editor.state

import app.dialog.binding.SnapService

/**
 * The onboarding walkthrough's state: the chosen service (null when it is not configured) and
 * its id.
 */
data class WalkthroughUiState(
    val service: SnapService?,
    val serviceId: String,
)
