package app.splash

/**
 * The splash's purchase check: restores a paid purchase before the splash decides where to go.
 */
internal class ConfirmDialogAction(private val viewModel: SplashViewModel) {
    suspend fun run() {
        viewModel.syncPurchases()
    }
}
