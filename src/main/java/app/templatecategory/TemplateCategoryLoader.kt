/*
 * Seeds the view model with the given category, then fetches that category's full template list by
 * id and swaps it in on success.
 */
package app.templatecategory

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory

suspend fun loadCategories(
    viewModel: TemplateCategoryViewModel,
    category: MelvoVanHomeTemplateCategory
) {
    // Hiện danh sách đang có
    viewModel.mutableCategories.update { listOf(category) }
    viewModel.setLoading(true)

    val result = viewModel.remoteSource.fetchCategory(category.id)
    when (result) {
        is CustomResult.Success -> {
            viewModel.mutableCategories.update {
                result.data.data.orEmpty()
            }
        }

        is CustomResult.Error -> Unit
    }

    // On error the seeded category stays in place. The 200 ms pause runs in both cases before
    // loading ends.
    delay(200)
    viewModel.finishLoading()
}
