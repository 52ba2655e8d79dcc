package ixvelio.app.remove.screen.editor.customview

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.core.view.iterator
import kotlin.random.Random
import logging.LoggerProvider
import ixvelio.app.remove.screen.editor.addtext.EditorTextStyle
import sticker.GraphicViewListener
import sticker.StickerView
import sticker.TextOverlayView

/**
 * Stacks the photo under a container of sticker views; taps that reach this view itself clear
 * every sticker's boundary.
 */
class EditorGraphicView @SuppressLint("ClickableViewAccessibility") constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0), GraphicViewListener {
    val baseId = 269
    lateinit var imageView: AppCompatImageView
    lateinit var graphicContainer: FrameLayout

    var listener: EditorGraphicListener? = null

    val graphicViews = LinkedHashSet<View>()

    init {
        imageView = AppCompatImageView(getContext()).apply {
            adjustViewBounds = true
            id = View.generateViewId()

            layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }
        }

        // The image is added before graphicContainer so stickers draw above the photo.
        addView(imageView)

        graphicContainer = FrameLayout(context).apply {
            id = View.generateViewId()

            layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }
        }

        addView(graphicContainer)

        setOnClickListener {
            hideBoundaries()
        }

    }

    /**
     * Ids of StickerView children in container order, which is drawing order from bottom to top.
     */
    private fun getAllGraphicId(): List<Int> {
        return graphicContainer.children.toList()
            .filterIsInstance<StickerView>()
            .map { it.id }
    }

    /**
     * A text counts as selected when its boundary is visible; the first such one in insertion
     * order wins.
     */
    private fun getSelectedTextGraphicView(): TextOverlayView? {
        return graphicViews
            .filterIsInstance<TextOverlayView>()
            .firstOrNull { it.parent === graphicContainer && it.getBoundaryContainer().isVisible }
    }

    fun addGraphic(sticker: StickerView) {
        // Runs before the new sticker joins the container, so only existing stickers lose their
        // boundary.
        hideBoundaries()
        sticker.listener = this
        try {
            // When other graphics are already present, place the new one at a random offset
            for (v in graphicContainer) {
                if (v is StickerView) {
                    // Only when a StickerView is already present; each offset is -100 to 99
                    // pixels, so the first sticker stays centred.
                    sticker.translationX = Random.nextInt(-100, 100).toFloat()
                    sticker.translationY = Random.nextInt(-100, 100).toFloat()
                    break
                }

            }
        } catch (e: Exception) {
            LoggerProvider.logger.error(e)
        }

        graphicContainer.addView(sticker)

        graphicViews += sticker

        listener?.updateListApply(GraphicListUpdate(getAllGraphicId()))
    }

    override fun removeGraphic(sticker: StickerView) {
        graphicContainer.removeView(sticker)
        // The reported id list reflects the container after removal.
        listener?.updateListApply(GraphicListUpdate(getAllGraphicId()))
    }

    fun setImageURI(uri: Uri?) {
        imageView.setImageURI(uri)
    }

    fun removeSelectedText() {
        val selectedGraphicView = getSelectedTextGraphicView() ?: return
        graphicViews.remove(selectedGraphicView)
        graphicContainer.removeView(selectedGraphicView)
        listener?.updateListApply(GraphicListUpdate(getAllGraphicId()))
    }

    fun getSelectedText(): Pair<String, EditorTextStyle>? {
        val selectedGraphicView = getSelectedTextGraphicView() ?: return null
        val editorTextStyle = selectedGraphicView.editorTextStyle ?: return null

        return Pair(
            first = selectedGraphicView.getText(),
            second = editorTextStyle
        )
    }

    /**
     * Mirrors by toggling scaleX between 1 and -1; here `selected` true means mirrored.
     */
    fun flipSelectedText() {
        val selectedGraphicView = getSelectedTextGraphicView() ?: return
        if (selectedGraphicView.selected) {
            selectedGraphicView.scaleX = 1f
            selectedGraphicView.selected = false
        } else {
            selectedGraphicView.scaleX = -1f
            selectedGraphicView.selected = true
        }

    }

    /**
     * The selected text that is still on the canvas: texts taken off keep their place in
     * graphicViews (undo puts them back) and are never the selection.
     */
    private fun selectedTextLayer(): TextOverlayView? {
        return graphicViews
            .filterIsInstance<TextOverlayView>()
            .firstOrNull { it.parent === graphicContainer && it.getBoundaryContainer().isVisible }
    }

    /**
     * A copy of the selected text (its text, style, size, turn and mirroring) joins the canvas as
     * a new layer, placed like any added graphic, and becomes the selection.
     */
    fun duplicateSelected() {
        val selected = selectedTextLayer() ?: return
        val style = selected.editorTextStyle ?: return
        val copy = TextOverlayView(context)
        copy.id = View.generateViewId()
        copy.applyStyle(selected.getText(), style)
        copy.scaleX = selected.scaleX
        copy.scaleY = selected.scaleY
        copy.rotation = selected.rotation
        copy.selected = selected.selected
        addGraphic(copy)
    }

    /**
     * Takes the selected text off the canvas as its close icon does, so undo can bring it back;
     * its boundary is hidden first so it no longer counts as selected.
     */
    fun deleteSelected() {
        val selected = selectedTextLayer() ?: return
        selected.getBoundaryContainer().visibility = View.GONE
        removeGraphic(selected)
    }

    /** Nothing stays selected; the text menu's edit actions are turned off. */
    fun clearSelection() {
        hideBoundaries()
    }

    override fun hideBoundaries() {
        graphicContainer.forEach { view ->
            if (view is StickerView) {
                view.getBoundaryContainer().visibility = View.GONE
            }

        }

        listener?.hideMenuV2Text()
    }
}
