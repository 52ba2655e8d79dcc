/*
 * Fetches the style list through the view model's connectivityMonitor and turns it into categories
 * in the UI state, with isLoadingStyle set while the request runs. On success the styles are
 * grouped by category behind a leading catch-all entry, which becomes the selection. On error the
 * failure is reported through showError and isLoadStyleFailed is set.
 */
package ixvelio.app.remove.screen.aiart

import app.restyle.ErrorAction
import app.coroutines.AppBridge
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import app.work.CommonUtils

internal suspend fun LoadStylesLambda(aiArtViewModel : AnimeViewModel) {
    run {
      // Clears a previous failure first, so a retry shows loading instead of the old error.
      aiArtViewModel.uiState.update { it.copy(isLoadingStyle = true, isLoadStyleFailed = false) }
      val queryResult = CommonUtils.safeApiCall { aiArtViewModel.connectivityMonitor.fetchStyles() }
      when (queryResult) {
        is CustomResult.Success -> {
          // Only hasV2 styles that have a non-empty category are grouped. Styles without a
          // category still appear in the leading entry, which filters on hasV2 alone.
          val styles = queryResult.data.filter {
            !it.category.isNullOrEmpty() && AppBridge.isTrue(it.hasV2)
          }
          // groupBy keeps the order of first appearance, so the categories follow the fetched
          // list.
          val newCategories = styles.groupBy { it.category }.entries.mapTo(mutableListOf()) { (categoryName, styles) ->
                Category(categoryName.orEmpty(), styles)
          }
          val allCategory = Category(
          (aiArtViewModel.context.getString(R.string.anime_category_all)),
            queryResult.data.filter {
              AppBridge.isTrue(it.hasV2)
            }
          )
          newCategories.add(0, allCategory)
          aiArtViewModel.uiState.update { it.copy(
                  styleCategories = newCategories,
                  selectedCategory = newCategories.firstOrNull(), isLoadingStyle = false) }
        }
        is CustomResult.Error -> {
          aiArtViewModel.showError(queryResult.errorCode, ErrorAction.LOAD_STYLES)
          aiArtViewModel.uiState.update { it.copy(isLoadingStyle = false, isLoadStyleFailed = true) }
        }
      }
    }
}
