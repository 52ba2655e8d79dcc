/*
 * Robolectric tests of TemplatesActivity against BackendServer. They cover the category row it
 * fills from the backend, the size and ratio of a category's template cells, and the picker opened
 * by tapping a one-photo template. Each test starts the server, builds the activity and waits on
 * real time and the main looper until the lists have children, since the loads finish off the main
 * thread.
 */
package ixvelio.app.remove.screen.templates

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import android.graphics.drawable.BitmapDrawable
import androidx.recyclerview.widget.RecyclerView
import app.network.auth.ConnectivityMonitor
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.home.view.HomeTemplateItemView
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.data.SelectionType
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity
import media2.AssetType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The xhdpi qualifier gives 2 px per dp on a 360 dp wide screen, 720 px, which fixes the pixel
 * widths checked below.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TemplatesActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun showsTheCategoriesFromTheBackend() {
        standin.backend.BackendServer.start()
        val activity = Robolectric.buildActivity(TemplatesActivity::class.java).setup().get()
        val list = activity.requireViewById<LinearLayout>(R.id.ll_template_categories)
        // Loops for up to 20 seconds of wall time: each pass sleeps 50 ms for background work,
        // then runs 200 ms of main-looper time to deliver its results.
        val end = System.currentTimeMillis() + 20_000
        while (list.childCount == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        // The backend's ten categories each become one TextView, the first titled Trending.
        assertEquals(10, list.childCount)
        assertEquals("Trending", (list.getChildAt(0) as TextView).text.toString())
        val view = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from failing on a window that has not been laid out
        // and still has zero size.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/templates-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(File("target/templates-screen.png").length() > 0)
    }

    @Test
    fun aOnePhotoTemplateOfACategoryOpensThePhotoPickerWithTheTemplate() {
        standin.backend.BackendServer.start()
        val activity = Robolectric.buildActivity(TemplatesActivity::class.java).setup().get()
        val templates = activity.requireViewById<RecyclerView>(R.id.rv_category_templates)
        app.aitools.waitFor { templates.childCount > 0 }
        // The first cell's title joins the category name and the template's canvas size.
        assertEquals("Trending 1080x1440", (templates.getChildAt(0) as HomeTemplateItemView).binding.title.text.toString())
        // The cell drops taps within 500 ms of the last one, counted from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        templates.getChildAt(0).performClick()
        // TemplateClickHandler: one photo to fill goes to the single-photo picker, camera offered.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AssetPickerActivity::class.java.name, started.component?.className)
        // The picker receives a config for the templates flow, photos only, single selection.
        @Suppress("DEPRECATION")
        assertEquals(AssetPickerConfig("templates", AssetType.PHOTO, SelectionType.Single, true, false), started.getParcelableExtra<AssetPickerConfig>("config"))
        @Suppress("DEPRECATION")
        val template = started.getParcelableExtra<Template>("template")!!
        // The template reaches the picker whole, with its canvas height of 1440.
        assertEquals(1440, template.height)
        // One photo to fill and one text layer, as the backend's category lists them.
        assertEquals(listOf(true, false), template.nonNullConcepts.map { it.isReplaceable == true })
        assertEquals("Trending", template.nonNullConcepts[1].text?.text)
    }

    @Test
    fun aCategorysTemplateCellsShowTheBackendsThumbnailsTwoAcross() {
        standin.backend.BackendServer.start()
        val activity = Robolectric.buildActivity(TemplatesActivity::class.java).setup().get()
        val templates = activity.requireViewById<RecyclerView>(R.id.rv_category_templates)
        // Waits for exactly two cells, the two templates the first category lists.
        app.aitools.waitFor { templates.childCount == 2 }
        val cells = (0 until 2).map { templates.getChildAt(it) as HomeTemplateItemView }
        // The thumbnail comes from the asset server; a failed load would show the placeholder.
        app.aitools.waitFor { cells.all { !it.binding.progress.isShown && it.binding.viewThumbnail.drawable is BitmapDrawable } }
        // Two cells across the screen less 16dp each side, each as tall as its template's canvas.
        assertEquals((720 - 64) / 2, cells[0].layoutParams.width)
        // The preview's ratio is the template canvas as width:height, so the 1080x1440 template is
        // drawn taller than the 1080x1080 one beside it.
        assertEquals("1080:1440", (cells[0].binding.previewWithThumbnail.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).dimensionRatio)
        assertEquals("1080:1080", (cells[1].binding.previewWithThumbnail.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).dimensionRatio)
    }
}
