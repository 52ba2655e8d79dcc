package ixvelio.app.remove.screen.skywizard

/**
 * Fetches the preset skies through the view model's backend API.
 */
class SkyWizardFlowCollector(private val viewModel: SkyWizardViewModel) {

    suspend operator fun invoke() =
        viewModel.repository.getJobs()
}
