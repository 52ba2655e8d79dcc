/*
 * Appends the next page of at most four styles after the current items and starts generating only
 * that page. Example: with 10 styles and 8 shown, nextPageSize is min(4, 2) = 2 and subList(8, 10)
 * is built; with all 10 shown it returns unchanged.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import kotlin.math.min

suspend fun BackgroundGenerationViewModel.loadMoreTemplates() {

    val total = styles.value.size
    val curPageSize = getCurrentItems()?.size ?: 0
    val expectedPageSize = 4
    val nextPageSize = min(expectedPageSize, total - curPageSize)
    if (nextPageSize <= 0) {
        return
    }

    val current = getCurrentItems() ?: listOf()

    val fromIndex = current.size
    val toIndex = fromIndex + nextPageSize
    val more = styles.value.subList(fromIndex, toIndex)


    setGenMoreVisibility(false)

    val templates = buildTemplates(more)

    val combined = current.toMutableList().apply {
        addAll(templates)
    }

    updateTemplates(combined)

    notifyItemsInserted()

    generateBackgrounds(templates)
}
