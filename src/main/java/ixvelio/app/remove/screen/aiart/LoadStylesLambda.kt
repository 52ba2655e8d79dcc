package ixvelio.app.remove.screen.aiart

import app.restyle.ErrorAction
import app.work.ApiCallHelper
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import app.work.CommonUtils

private suspend fun LoadStylesLambda(aiArtViewModel : AnimeViewModel) {
    run {
      // Clears a previous failure before the request so a retry does not keep showing the failed
      // state.
      aiArtViewModel.uiState.update { it.copy(isLoadingStyle = true, isLoadStyleFailed = false) }
      val queryResult = ApiCallHelper.safeApiCall { aiArtViewModel.connectivityMonitor.fetchStyles() }
      when (queryResult) {
        is CustomResult.Success -> {
          // Styles without a category or without hasV2 are left out of the grouped categories.
          val styles = queryResult.data.filter {
            !it.category.isNullOrEmpty() && CommonUtils.isTrue(it.hasV2)
          }
          val newCategories = styles.groupBy { it.category }.entries.mapTo(mutableListOf()) { (categoryName, styles) ->
                Category(categoryName.orEmpty(), styles)
          }
          val allCategory = Category(
          (aiArtViewModel.context.getString(R.string.anime_category_all)),
            queryResult.data.filter {
              CommonUtils.isTrue(it.hasV2)
            }
          )
          // Inserted at index 0 so the "all" category comes first and is the one selected below.
          newCategories.add(0, allCategory)
          aiArtViewModel.uiState.update { it.copy(
                  styleCategories = newCategories,
                  selectedCategory = kn.o_2.w0(newCategories) as Category?) }
        }
        is CustomResult.Error -> {
          aiArtViewModel.showErrorToast(queryResult.errorCode, ErrorAction.LOAD_STYLE)
          // On error, loading ends and the failure flag lets the screen offer a retry.
          aiArtViewModel.uiState.update { it.copy(isLoadingStyle = false, isLoadStyleFailed = true) }
        }
      }
    }
}
