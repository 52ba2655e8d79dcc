package zw

import ixvelio.app.remove.R
import va.AppContext
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory

/**
 * Template image URLs: relative paths resolve against the asset endpoint.
 */
object HomeTemplateUtils {

    val baseUrl: String
        get() = AppContext.get().getString(R.string.asset_endpoint)

    /**
     * The template image asked at a preview size; null when there is no path.
     */
    fun getOptimizeTemplateUrl(width: Int, height: Int, path: String?): String? {
        if (path.isNullOrBlank()) return null
        val url = if (path.startsWith("http://") || path.startsWith("https://")) path else baseUrl + path
        return url + (if (url.contains('?')) "&" else "?") + "width=" + width + "&height=" + height
    }

    /**
     * The categories a page shows: those with an id and at least one template, in the backend's
     * order.
     */
    fun prepareCategories(categories: List<MelvoVanHomeTemplateCategory>): List<MelvoVanHomeTemplateCategory> =
        categories.filter { it.id != null && !it.items.isNullOrEmpty() }
}
