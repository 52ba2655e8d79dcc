/*
 * Tests EditorGraphicView, which holds text and sticker overlays above a plain grey 400 by 300
 * photo. Each test builds the view in a Robolectric activity and records the id lists sent to
 * updateListApply. The view is rendered into a bitmap after idling the main looper, so its pixels
 * can be counted. The cases cover drawing added layers, removal by a layer's close icon, which
 * layer getSelectedText reports, and a tap on the canvas clearing the selection.
 */
package ixvelio.app.remove.screen.editor.customview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.addtext.EditorTextStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import sticker.ImageOverlayView
import sticker.TextOverlayView

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorGraphicViewTest {

    /**
     * Collects every id list passed to updateListApply, in order, so tests read the latest one
     * with last().
     */
    private val updates = ArrayList<List<Int>>()

    private fun graphicView(): EditorGraphicView {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = EditorGraphicView(activity, null)
        activity.setContentView(view, ViewGroup.LayoutParams(400, 300))
        view.listener = object : EditorGraphicListener {
            override fun updateListApply(update: GraphicListUpdate) {
                updates.add(update.ids)
            }

            override fun hideMenuV2Text() {}
        }
        // the photo under the stickers: plain grey
        val photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        view.imageView.setImageBitmap(photo)
        return view
    }

    /**
     * Idles the looper so posted work runs, then measures and lays out at exactly 400 by 300
     * before drawing into a new bitmap. A view that has not been laid out has zero size and would
     * draw nothing.
     */
    private fun render(view: View): Bitmap {
        shadowOf(Looper.getMainLooper()).idle()
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 300)
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Counts the pixels that pass test by scanning every row and column, which means 120000 checks
     * for a 400 by 300 render.
     */
    private fun countColor(bitmap: Bitmap, test: (Int) -> Boolean): Int {
        var n = 0
        for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) if (test(bitmap.getPixel(x, y))) n++
        return n
    }

    @Test
    fun aTextAndAStickerLandOnTheCanvas() {
        val view = graphicView()
        val before = render(view)
        // Before any layer is added no pixel is strongly red, so red found later can only come
        // from the text.
        assertEquals(0, countColor(before) { Color.red(it) > 200 && Color.green(it) < 60 })

        val text = TextOverlayView(view.context)
        text.applyStyle("Hello", EditorTextStyle(textColor = "#FF0000"))
        // the caller gives each layer its own id
        text.id = View.generateViewId()
        view.addGraphic(text)
        val sticker = ImageOverlayView(view.context)
        sticker.id = View.generateViewId()
        sticker.objectView.setImageBitmap(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) })
        view.addGraphic(sticker)
        // A second graphic lands at a random offset, which may cover the text: move it aside.
        sticker.translationX = 150f
        sticker.translationY = 0f

        val after = render(view)
        // Text glyphs cover few pixels, so more than 20 red ones is enough. The solid 60 by 60
        // blue sticker has up to 3600 pixels, well over 500.
        assertTrue(countColor(after) { Color.red(it) > 200 && Color.green(it) < 60 && Color.blue(it) < 60 } > 20)
        assertTrue(countColor(after) { Color.blue(it) > 200 && Color.red(it) < 60 } > 500)
        // Ids are reported in the order the layers were added.
        assertEquals(listOf(text.id, sticker.id), updates.last())
        // The text under the sticker keeps its style for editing.
        text.getBoundaryContainer().visibility = View.VISIBLE
        // getSelectedText returns a pair whose first element is the text of the layer whose
        // boundary is showing.
        assertEquals("Hello", view.getSelectedText()?.first)
    }

    @Test
    fun theCloseIconTakesTheStickerOffTheCanvas() {
        val view = graphicView()
        val sticker = ImageOverlayView(view.context)
        view.addGraphic(sticker)
        render(view)

        sticker.getCloseIconView().performClick()

        // This sticker has no id set, so its removal is checked through the empty container and
        // the empty id list.
        assertEquals(0, view.graphicContainer.childCount)
        assertEquals(emptyList<Int>(), updates.last())
    }

    @Test
    fun aTextTakenOffByItsCloseIconIsNoLongerTheSelection() {
        val view = graphicView()
        val first = TextOverlayView(view.context).apply { applyStyle("One", EditorTextStyle()) }
        val second = TextOverlayView(view.context).apply { applyStyle("Two", EditorTextStyle()) }
        view.addGraphic(first)
        view.addGraphic(second)
        first.getBoundaryContainer().visibility = View.VISIBLE
        render(view)

        first.getCloseIconView().performClick()
        // After first is removed only second's boundary is visible, so its text is the one
        // reported.
        second.getBoundaryContainer().visibility = View.VISIBLE

        assertEquals("Two", view.getSelectedText()?.first)
    }

    @Test
    fun aTapOnTheCanvasClearsTheSelection() {
        val view = graphicView()
        val text = TextOverlayView(view.context)
        text.applyStyle("Hi", EditorTextStyle())
        view.addGraphic(text)
        text.getBoundaryContainer().visibility = View.VISIBLE
        assertEquals("Hi", view.getSelectedText()?.first)

        // A click on the canvas hides the text's boundary container, and after that no text counts
        // as selected.
        view.performClick()

        assertEquals(View.GONE, text.getBoundaryContainer().visibility)
        assertNull(view.getSelectedText())
    }
}
