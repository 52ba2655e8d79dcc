/*
 * Shows one template thumbnail cell. Inflation binds the required child views, and refresh then
 * pushes the current template, click listener and selection state into them. The owner sets
 * template, clickListener and itemSelected first and calls refresh afterwards, because refresh
 * reads all three. Calling refresh before template is set throws, since template is lateinit.
 */
package ixvelio.app.remove.screen.editor.customview

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import coil.Coil
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template
import app.databinding.TemplateMenuItemBinding
import app.coroutines.AppBridge
import coil.request.Disposable
import coil.request.ImageRequest

open class TemplateMenuItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val binding: TemplateMenuItemBinding

    /**
     * Handle to the thumbnail load in flight, kept so the next refresh can cancel it.
     */
    private var request: Disposable? = null

    var clickListener: View.OnClickListener? = null
    lateinit var template: Template

    var itemSelected = false

    init {
        LayoutInflater.from(context).inflate(R.layout.template_menu_item_view, this)
        // Each required child is looked up by ID, and a missing one throws a NullPointerException
        // that names the resource. The preview card is checked but not kept in the binding.
        val icPro = ViewBindings.findChildViewById<View>(this, R.id.ic_pro) as ImageView?
            ?: throw missingView(R.id.ic_pro)
        ViewBindings.findChildViewById<View>(this, R.id.preview_with_thumbnail) as MaterialCardView?
            ?: throw missingView(R.id.preview_with_thumbnail)
        val selectedOverlay = ViewBindings.findChildViewById<View>(this, R.id.selected_overlay) as FrameLayout?
            ?: throw missingView(R.id.selected_overlay)
        val viewThumbnail = ViewBindings.findChildViewById<View>(this, R.id.view_thumbnail) as ImageView?
            ?: throw missingView(R.id.view_thumbnail)
        binding = TemplateMenuItemBinding(this, icPro, selectedOverlay, viewThumbnail)
    }

    private fun missingView(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    fun refresh() {
        setOnClickListener(clickListener)
        
        val thumbnail = template.optimizeThumbnailUrl
        val listener = TemplateThumbnailErrorListener(this)
        // Cancels the previous load so that a recycled cell cannot receive an older template's
        // image after a new one has been requested.
        request?.dispose()
        
        // A null or blank URL skips Coil entirely. Load results go to a
        // TemplateThumbnailErrorListener built with this view.
        if (!thumbnail.isNullOrBlank()) {
            val imageView = binding.viewThumbnail
            val imageLoader = Coil.imageLoader(imageView.context)
            val builder = ImageRequest.Builder(imageView.context)
            builder.data(thumbnail)
            builder.target(imageView)
            builder.listener(listener)
            request = imageLoader.enqueue(builder.build())
        } else {
            val size = if (width > 0) width else Resources.getSystem().displayMetrics.widthPixels / 2
            //(templates) TemplateThumbnails.loadThumbnail(this, template, size, CapturingLambda(26, this, listener))
        }
        
        with(binding.selectedOverlay) {
            // The overlay's visibility follows itemSelected as set by the last bind.
            visibility = if (itemSelected) VISIBLE else GONE
        }
        
        with(binding.icPro) {
            visibility = if (AppBridge.isTrue(template.requiredPro)) VISIBLE else GONE
        }
    }
}
