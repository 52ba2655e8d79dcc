package ixvelio.app.remove.screen.skywizard

/**
 * Suspends until the view model's connectivity monitor reports a connection.
 */
class SkyWizardFlowCollector(private val viewModel: SkyWizardViewModel) {

    suspend operator fun invoke() =
        viewModel.connectivityMonitor.awaitConnectivity()
}
