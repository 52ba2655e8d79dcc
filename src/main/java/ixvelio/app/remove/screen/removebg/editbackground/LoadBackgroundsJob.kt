/*
 * Fills the category list in two steps: a colour palette and an empty upload category appear at
 * once, with the first palette colour selected, and then remote backgrounds are fetched through
 * PremiumPlanStore inside safeApiCall. The fetched backgrounds lose duplicate urls, are grouped by
 * category into Photo categories and are appended after the categories already in state. The first
 * history entry is recorded only after both steps.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.data.BackgroundResponse
import ixvelio.app.remove.network.model.CustomResult
import app.work.CommonUtils

internal class LoadBackgroundsJob(private val viewModel: BackgroundEditViewModel) {
    suspend fun run() {
        val categories = listOf(
            ColorPalette(
                name = viewModel.context.getString(R.string.edit_background_category_color),
                colors = listOf(
                    "#00000000", "#000000", "#FFFFFF", "#967BB6", "#9B4F96", "#DA70D6", "#FFC0CB",
                    "#FFDAB9", "#FF7F50", "#FFA07A", "#FFD700", "#FFFF00", "#7FFF00", "#00FF00",
                    "#008000", "#008080", "#0000FF", "#4B0082", "#DDA0DD", "#FF0000", "#5E17EB"
                ),
            ),
            Photo(
                name = viewModel.context.getString(R.string.edit_background_category_upload),
                backgrounds = emptyList(),
                isLocalPhoto = true,
            ),
        )
        // Setting a selection before the network call gives the screen a usable background while
        // the remote list loads.
        viewModel.state.update { state ->
            state.copy(
                categories = categories,
                selectedItem = categories.first() to "#00000000",
                crop = null,
            )
        }
        val result = CommonUtils.safeApiCall { PremiumPlanStore(viewModel).run() }
        // A non-Success result leaves data null, and then only the palette and upload categories
        // remain.
        val data = (result as? CustomResult.Success<*>)?.data as BackgroundResponse?
        // Remote backgrounds without duplicate urls, one group per category
        val photoGroups = data?.backgrounds
            ?.distinctBy { it.url }
            ?.groupBy { it.category }
            .orEmpty()
            .map { (name, backgrounds) ->
                Photo(
                    name = name ?: "",
                    backgrounds = backgrounds,
                    isLocalPhoto = false,
                )
            }
        val allCategories = buildList {
            // The categories are read again from the state, so a photo that addLocalPhoto added
            // during the fetch is kept.
            addAll(viewModel.state.value.categories.orEmpty())
            addAll(photoGroups)
        }
        viewModel.state.update { it.copy(categories = allCategories) }
        // On an empty undo stack this becomes the bottom entry that undo never removes.
        viewModel.pushHistory()
    }
}
