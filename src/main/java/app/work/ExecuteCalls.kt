package app.work

import app.network.auth.ConnectivityMonitor
import app.remove.ui2.RemoveViewModel
import ixvelio.app.remove.network.model.CustomResult
import retrofit2.Response

/** Runs a backend call of the view model's API: its body as Success, or an Error. */
suspend fun <T> RemoveViewModel.execute(block: suspend ConnectivityMonitor.() -> Response<T>): CustomResult<T> =
    CommonUtils.safeApiCall { repository.block() }
