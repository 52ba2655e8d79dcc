package ixvelio.app.remove.screen.removebg.editbackground

import ixvelio.app.remove.data.BackgroundResponse
import retrofit2.Response

/** Asks the backend for the background photos. */
internal class PremiumPlanStore(private val viewModel: BackgroundEditViewModel) {
    suspend fun run(): Response<BackgroundResponse> = viewModel.repository.getJobs()
}
