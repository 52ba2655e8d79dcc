/*
 * Category chip view that inflates its layout into itself. It exposes mutable title, selection,
 * url and click listener fields for callers to fill; title must be assigned before it is read.
 */
package kx

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import ixvelio.app.remove.databinding.EditorSubMenuItemCollectionCategoryBinding

class CollectionCategoryView(context: Context) : FrameLayout(context, null) {
    private val binding = EditorSubMenuItemCollectionCategoryBinding.inflate(LayoutInflater.from(context), this)
    lateinit var title: String
    var itemSelected = false
    var url: String? = null
    var clickListener: View.OnClickListener? = null
}
