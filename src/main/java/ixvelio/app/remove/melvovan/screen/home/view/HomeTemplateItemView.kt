/*
 * Shows one template card: a thumbnail, an optional title, a pro badge, and a border on white
 * backgrounds. The card is sized to the template's aspect ratio and the grid's column count. A
 * model assigns item, gridCol, clickListener and loadMore, and render then reads all of them, so
 * item must be set before render or updateLayoutParams runs. The thumbnail comes through Coil from
 * the template's URL when one exists, otherwise from TemplateThumbnails. ThumbnailLoadListener
 * hides the progress indicator when either load ends.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import coil.Coil
import coil.load
import coil.request.ImageRequest
import databinding.HomeTemplateItemViewBinding
import util.orFalse
import localization.getHomeTemplateTitleString
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template
import app.util5.getAspectRatioLabel as dimensionRatio
import app.util5.toAspectRatio as loadNumberOfCols
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationThumbnails as TemplateThumbnails
import util.ClickUtils

open class HomeTemplateItemView(
    context_: Context,
    attrs_: AttributeSet?
) : ConstraintLayout(context_, attrs_) {

    /**
     * Inflates the layout into this view itself when the view is constructed.
     */
    val binding =
        HomeTemplateItemViewBinding.bind(LayoutInflater.from(context_).inflate(R.layout.home_template_item_view, this))

    var loadMore: (() -> Unit)? = null

    lateinit var item: Template

    /**
     * Column count as text; an empty or unparsable value falls back to 2 in render.
     */
    var gridCol = ""

    var clickListener: View.OnClickListener? = null

    open fun updateLayoutParams() {
        val itemWidth = binding.previewWithThumbnail
        val params = itemWidth.layoutParams as ConstraintLayout.LayoutParams
        // item is lateinit, so calling this before item is assigned throws
        // UninitializedPropertyAccessException.
        params.dimensionRatio = item.dimensionRatio()
        itemWidth.layoutParams = params
    }

    fun render() {
        // Column width is the screen width divided by gridCol. For example, 1080 px with "3" gives
        // 360, and with "" gives 1080 / 2 = 540.
        val colImg = (gridCol.toFloatOrNull() ?: 2f).let {
            Resources.getSystem().displayMetrics.widthPixels / it
        }.toInt()
        val thumbnailUrl = item.optimizeThumbnailUrl

        binding.progress.isVisible = true
        val imageView = binding.viewThumbnail
        imageView.setImageResource(R.drawable.bg_white_rounded_corner_12dp)
        val onStart: (ImageRequest) -> Unit = {}
        val errorListener = ThumbnailLoadListener(this, 0)
        val successListener = ThumbnailLoadListener(this, 1)
        // A null or blank URL skips Coil and passes the item and column width to
        // TemplateThumbnails.loadThumbnail. Its callback loads the uri it receives, with the same
        // listeners.
        thumbnailUrl.takeUnless { it.isNullOrBlank() }?.let {
            val imageLoader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context).apply {
                data(thumbnailUrl)
                target(imageView)
                listener(
                    onStart = onStart,
                    onError = errorListener,
                    onSuccess = successListener
                )
            }
            imageLoader.enqueue(request.build())
        } ?: TemplateThumbnails.loadThumbnail(this, item, colImg) { uri -> imageView.load(uri) {
            listener(
                onStart = onStart,
                onError = errorListener,
                onSuccess = successListener
            )
        } }

        updateLayoutParams()

        val gridCountStr = gridCol
        val title = item
        val rawWidth = TemplateThumbnails.calculateItemSize(gridCountStr, title.loadNumberOfCols())
        // When calculateItemSize returns a size, only its first value is applied, as this view's
        // width. A null result leaves the width unchanged.
        rawWidth?.let { (width, _) ->
            layoutParams = layoutParams.apply { this.width = width.toInt() }
        }
        val context = context
        val item = item
        // Uses the localized title when there is one, else the raw name, else empty, which hides
        // the title.
        val titleText = context.getHomeTemplateTitleString(item.name)
            ?: item.name
            ?: ""
        val textView = binding.title
        textView.isVisible = titleText.isNotBlank()
        textView.text = titleText
        val iconPro = binding.iconPro
        iconPro.isVisible = item.requiredPro.orFalse()
        val previewThumbnails = binding.previewWithThumbnail
        val foreground = item.background
        val color = foreground?.color
        val isWhiteBackground = color?.equals("#ffffff", ignoreCase = true)
        // A missing or non-white color gives a null foreground. That also clears a border left by
        // an earlier template when the view is reused.
        val foreground2 = if (isWhiteBackground.orFalse()) {
            ContextCompat.getDrawable(context, R.drawable.bg_stroke_gray_corner_8dp)
        } else {
            null
        }
        previewThumbnails.foreground = foreground2
        updateLayoutParams()
        // clickListener is read at click time, so a listener assigned after render is still used,
        // and a null one makes the click do nothing.
        ClickUtils.setOnSafeClickListener(this) { clickListener?.onClick(this) }
        // loadMore fires on every render, including renders of the same item again.
        loadMore?.invoke()
    }
}
