/*
 * Rebuilds the first page by hiding the generate-more card and deleting cached thumbnails of
 * current items, logging any failure and going on. After a half-second wait it publishes templates
 * for the first four styles and starts their generation.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import cache.thumbnailCacheFile
import files.deleteFile
import kotlinx.coroutines.delay
import logging.ErrorLogger

suspend fun BackgroundGenerationViewModel.clearCacheAndReload() {

    setGenMoreVisibility(false)

    val curItems = getCurrentItems()
    if (curItems != null) {
        // clear cached thumbnails
        for (item in curItems) {
            try {
                deleteFile(thumbnailCacheFile(item.cacheThumbnailName))
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }

        delay(500)
    }

    val style4 = styles.value.take(4)

    val templates = buildTemplates(style4)

    updateTemplates(templates)

    notifyItemsInserted()

    generateBackgrounds(templates)
}
