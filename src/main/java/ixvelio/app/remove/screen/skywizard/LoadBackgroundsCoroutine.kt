package ixvelio.app.remove.screen.skywizard

import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.screen.removebg.editbackground.PhotoGroup
import util.collectBackgrounds

/**
 * Any result other than Success leaves the screen with no background groups instead of surfacing
 * an error.
 */
suspend fun SkyWizardViewModel.loadBackgrounds() {
    val response =
        when (val result = collectBackgrounds(SkyWizardFlowCollector(this))) {
            is CustomResult.Success -> {
                // Duplicate URLs keep their first entry; groups follow first-seen category order,
                // and a null category becomes an empty-string key.
                result.data?.backgrounds?.distinctBy { it.url }?.groupBy {
                    it.category
                }?.map {
                        photoBackgrounds ->
                    PhotoGroup(
                        photoBackgrounds.key.orEmpty(),
                        photoBackgrounds.value,
                        false
                    )
                }.orEmpty()
            }

            else -> emptyList()
        }
    state.update {
        it.copy(
            groups = response
        )
    }
}
