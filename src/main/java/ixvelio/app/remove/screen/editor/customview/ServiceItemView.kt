/*
 * Builds a service tile by inflating editor_service_item_view into a FrameLayout and keeping its
 * view binding. It then sizes the tile root to a fixed share of the screen width.
 */
package ixvelio.app.remove.screen.editor.customview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ixvelio.app.remove.databinding.EditorServiceItemViewBinding
import ixvelio.app.remove.R
import app.dialog.binding.SnapService
import app.delayed.DensityUtils

class ServiceItemView(context: Context) : FrameLayout(context, null) {
    @JvmField
    val binding: EditorServiceItemViewBinding
    /**
     * lateinit, so it must be assigned before anything reads it.
     */
    lateinit var service: SnapService
    var onItemClick: View.OnClickListener? = null
    var reachLimit = false
    var itemSelected: Boolean = false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.editor_service_item_view, this, false)
        addView(view)
        binding = EditorServiceItemViewBinding.bind(view)

        binding.itemRoot.apply {
            // For example, a 1080px-wide screen where 16dp equals 48px gives (1080 - 48) / 5.5 =
            // 187.6, truncated to 187px.
            layoutParams = (layoutParams as ViewGroup.LayoutParams)
                    .apply {
                        // 5.5 items across the screen width, less 16dp
                        width = (((resources.displayMetrics.widthPixels - DensityUtils.dpToPx(16f)) / 5.5f).toInt())
                    }
        }
    }
}
