/*
 * Fetches the sky presets through safeApiCall, drops entries whose url repeats (the first one is
 * kept), groups the rest by category in order of first appearance, and publishes the (category,
 * presets) pairs as uiState.groups. Any non-success result publishes an empty list.
 */
package ixvelio.app.remove.screen.skywizard

import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.model.CustomResult
import app.network.auth.safeApiCall
import ixvelio.app.remove.data.BackgroundResponse

suspend fun SkyWizardViewModel.loadBackgrounds() {
    val response =
        when (val result = safeApiCall { SkyWizardFlowCollector(this)() }) {
            is CustomResult.Success -> {
                (result.data as BackgroundResponse?)?.backgrounds?.distinctBy { it.url }?.groupBy {
                    it.category
                }?.map {
                        photoBackgrounds ->
                    Pair(
                        photoBackgrounds.key.orEmpty(),
                        photoBackgrounds.value
                    )
                }.orEmpty()
            }

            else -> emptyList()
        }
    uiState.update {
        it.copy(
            groups = response
        )
    }
}
