/*
 * A card that shows one adjustment choice: it inflates its layout into itself, binds the children
 * by id, and renders caller-set state when bind() runs. Callers assign uri, clickListener,
 * itemSelected, shouldShowSetting and item, then call bind(). item must be set before bind(), or
 * the lateinit access throws. Selection makes the title bold and selected and shows the selection
 * marker. With shouldShowSetting also true and non-null settingOptions, selection shows the
 * setting icon as well.
 */
package ixvelio.app.remove.screen.editor.customview

import ixvelio.app.remove.screen.editor.adjustment.AdjustItem
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.databinding.EditorFilterMenuItemViewBinding
import ixvelio.app.remove.R
import views.ViewFinder

class EditorFilterMenuItemView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    private val snapPhotoFilterView: ImageView
        get() = binding.imageView as ImageView

    /**
     * Inflation attaches the layout to this card, then each child is looked up in a fixed order.
     * missingId follows the id currently being checked, so the exception names the first absent
     * view; for example, if the image view exists but progress does not, the message names
     * R.id.progress.
     */
    private val binding: EditorFilterMenuItemViewBinding = run {
        LayoutInflater.from(context).inflate(R.layout.editor_filter_menu_item_view, this)
        var missingId = R.id.image_view
        val imageView = ViewFinder.findChildView(R.id.image_view, this) as ImageView?
        if (imageView != null) {
            missingId = R.id.progress
            val progress = ViewFinder.findChildView(R.id.progress, this) as ProgressBar?
            if (progress != null) {
                missingId = R.id.selected_view
                val selectedView = ViewFinder.findChildView(R.id.selected_view, this)
                if (selectedView != null) {
                    missingId = R.id.setting
                    val setting = ViewFinder.findChildView(R.id.setting, this) as ImageView?
                    if (setting != null) {
                        missingId = R.id.title
                        val title = ViewFinder.findChildView(R.id.title, this) as TextView?
                        if (title != null) {
                            return@run EditorFilterMenuItemViewBinding(this, imageView, progress, selectedView, setting, title)
                        }
                    }
                }
            }
        }
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    var uri: Uri? = null

    var clickListener: android.view.View.OnClickListener? = null

    var itemSelected: Boolean = false

    var shouldShowSetting: Boolean = false

    lateinit var item: AdjustItem

    init {
        cardElevation = 0.0f
        // The dimension is read as whole pixels and converted to float for the card's corner
        // radius.
        radius = resources.getDimensionPixelSize(R.dimen.radius_6dp).toFloat()
    }

    /**
     * Binds the current item and selection state to the child views and sets the click listener.
     */
    fun bind() {
        (binding.title as TextView).apply {
            this.text = this@EditorFilterMenuItemView.context.getString(item.titleRes)
            this.setTypeface(null, if (itemSelected) Typeface.BOLD else Typeface.NORMAL)
        }
        // The image is set from uri as it stands; when uri is null, the progress bar is made
        // visible instead of hidden, and it is hidden once a uri is present.
        snapPhotoFilterView.setImageURI(uri)
        (binding.title as TextView).isSelected = itemSelected
        (binding.selectedView as View).visibility = if (itemSelected) View.VISIBLE else View.GONE

        (binding.setting as ImageView).visibility =
            if (shouldShowSetting && itemSelected && item.settingOptions != null) View.VISIBLE else View.GONE
        (binding.progress as ProgressBar).visibility =
            if (uri == null) View.VISIBLE else View.GONE

        // A null clickListener removes any listener set by an earlier bind.
        setOnClickListener(clickListener)
    }
}
