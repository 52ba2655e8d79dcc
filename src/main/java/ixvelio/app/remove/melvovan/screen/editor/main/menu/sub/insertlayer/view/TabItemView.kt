/*
 * A ConstraintLayout that holds a tab's item, selection state and click listener, which the
 * model's bind methods set and handlePostBind reads, plus a binding inflated into this view.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class TabItemView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    lateinit var item: TabItem
    var itemSelected: Boolean = false

    var clickListener: View.OnClickListener? = null

    val binding = TabItemViewBinding.inflate(
        LayoutInflater.from(context),
        this,
    )
}
