/*
 * Loads the LUT items through runRequest. On success it marks them loaded, builds the list and
 * replaces the cached rows, and on failure it reports the error only when no filter tabs exist
 * yet. loadState returns to idle either way.
 */
package app.editor

import app.error.IdleState as ProcessIdle
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.model.CustomResult

internal suspend fun EditorViewModel.handleRemoveResult() {
    when (val lutResult = runRequest { remoteConfig.api.getLutItems() }) {
        is CustomResult.Success -> {
            lutLoaded = true
            buildLutList(lutResult.data)
            remoteConfig.projectDao.deleteAll()
            remoteConfig.projectDao.insertAll(lutResult.data)
        }

        is CustomResult.Error -> {
            // Only report the error while no items are loaded yet
            if (editorState.value.filterTabs.isEmpty()) handleError(lutResult)
        }
    }

    loadState.update { ProcessIdle }
}
