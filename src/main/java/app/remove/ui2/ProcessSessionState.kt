package app.remove.ui2

/**
 * Hands each change of the stored plan setting to the view model, which reloads its save counter
 * and watermark rule.
 */
class ProcessSessionState(private val viewModel: RemoveViewModel) : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        viewModel.refresh()
    }
}
