package ixvelio.app.remove.screen.editor.customview

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import ag.ViewBindingUtils
import app.listener.CapturingLambda
import app.listener.DispatchLambda
import com.google.android.material.card.MaterialCardView
import l9.ImageLoaderProvider
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.home.view.TemplateThumbnails
import app.databinding.TemplateMenuItemBinding
import app.coroutines.AppBridge
import w9.ImageRequestBuilder
import w9.RequestDisposable

/**
 * Thumbnail cell in the template strip; refresh must be called after template and flags are set,
 * since template is lateinit.
 */
open class TemplateMenuItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val binding: TemplateMenuItemBinding

    private var request: RequestDisposable? = null

    var clickListener: View.OnClickListener? = null
    lateinit var template: Template

    var itemSelected = false

    init {
        LayoutInflater.from(context).inflate(R.layout.template_menu_item_view, this)
        val icPro = ViewBindingUtils.findChildViewById(R.id.ic_pro, this) as ImageView?
            ?: throw missingView(R.id.ic_pro)
        ViewBindingUtils.findChildViewById(R.id.preview_with_thumbnail, this) as MaterialCardView?
            ?: throw missingView(R.id.preview_with_thumbnail)
        val selectedOverlay = ViewBindingUtils.findChildViewById(R.id.selected_overlay, this) as FrameLayout?
            ?: throw missingView(R.id.selected_overlay)
        val viewThumbnail = ViewBindingUtils.findChildViewById(R.id.view_thumbnail, this) as ImageView?
            ?: throw missingView(R.id.view_thumbnail)
        binding = TemplateMenuItemBinding(this, icPro, selectedOverlay, viewThumbnail)
    }

    private fun missingView(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    fun refresh() {
        setOnClickListener(clickListener)
        
        val thumbnail = template.optimizeThumbnailUrl
        val listener = DispatchLambda(this, 10)
        // Any earlier image request is cancelled so a recycled view cannot receive a stale
        // thumbnail.
        request?.dispose()
        
        if (!thumbnail.isNullOrBlank()) {
            val imageView = binding.viewThumbnail
            val imageLoader = ImageLoaderProvider.imageLoader(imageView.context)
            val builder = ImageRequestBuilder(imageView.context)
            builder.data = thumbnail
            builder.target(imageView)
            builder.listener = ImageLoadListener(listener)
            request = imageLoader.enqueue(builder.build())
        } else {
            // Before layout the width is still zero, so half the screen width is used as the
            // target size.
            val size = if (width > 0) width else Resources.getSystem().displayMetrics.widthPixels / 2
            TemplateThumbnails.loadThumbnail(this, template, size, CapturingLambda(26, this, listener))
        }
        
        with(binding.selectedOverlay) {
            visibility = if (itemSelected) VISIBLE else GONE
        }
        
        with(binding.icPro) {
            visibility = if (AppBridge.isTrue(template.requiredPro)) VISIBLE else GONE
        }
    }
}
