package ixvelio.app.remove.screen.minebex.bottommenu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.collage.CollageMenuClickListener
import ixvelio.app.remove.R

/**
 * The selected cell's menu: done, replace, adjust, filter, rotate, mirror and vertical flip, each
 * button running CollageMenuClickListener's mode of the same order.
 */
class MineBexSubMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /** The screen's CollageSubMenuListener; the buttons do nothing without it. */
    var listener: Any? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_collage_sub_menu, this, true)
        val ids = intArrayOf(
            R.id.collage_cell_done, R.id.collage_cell_replace, R.id.collage_cell_adjust, R.id.collage_cell_filter,
            R.id.collage_cell_rotate, R.id.collage_cell_mirror, R.id.collage_cell_flip,
        )
        ids.forEachIndexed { mode, id -> requireViewById<android.view.View>(id).setOnClickListener(CollageMenuClickListener(this, mode)) }
    }
}
