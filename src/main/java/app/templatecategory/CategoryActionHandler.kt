/*
 * Routes a callback by kind: kind 0 passes a category list to the fragment's setCategories, and
 * any other kind expects a View, sends a back event and finishes the screen.
 */
package app.templatecategory

import android.view.View
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import tracking.createBackHandler

class CategoryActionHandler(
    private val fragment: TemplateCategoryFragment,
    private val kind: Int
) : (Any?) -> Any {

    override fun invoke(p0: Any?): Any {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = p0 as List<MelvoVanHomeTemplateCategory>
                fragment.setCategories(list)
            }

            else -> {
                // The cast throws if the argument is null or not a View.
                p0 as View
                val tracker = fragment.tracker
                tracker.createBackHandler().send()
                fragment.finishWithSelection()
            }
        }
        return Unit
    }

}
