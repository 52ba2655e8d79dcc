package ixvelio.app.remove.screen.templates.imagepicker

import org.junit.After
import org.junit.Before
import ixvelio.app.remove.screen.editor.supportGlEs2
import android.graphics.Bitmap
import android.provider.MediaStore
import app.network.auth.ConnectivityMonitor
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import ixvelio.app.remove.screen.picker.TestMediaStore
import ixvelio.app.remove.screen.templates.TemplatesActivity
import ixvelio.app.remove.screen.home.HomeComposeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplateImagePickerActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    /** The editor's canvas needs OpenGL ES 2.0. */
    @Before
    fun glEs() = supportGlEs2()

    private var controller: org.robolectric.android.controller.ActivityController<TemplateImagePickerActivity>? = null
    private var editorController: org.robolectric.android.controller.ActivityController<MainEditorActivity>? = null
    private var homeController: org.robolectric.android.controller.ActivityController<HomeComposeActivity>? = null

    @After
    fun idle() = PickerScreen.close(editorController, controller, homeController)

    @Test
    fun aTwoPhotoTemplateFromTheBrowserListsMediaStorePhotosPicksTwoAndNextOpensTheEditorOnThem() {
        val (picker, template) = pickTwo()
        val picked = picker.viewModel.selected.value
        PickerScreen(picker).next()
        app.aitools.waitFor { shadowOf(picker).peekNextStartedActivity() != null }
        val started = shadowOf(picker).nextStartedActivity
        assertEquals(MainEditorActivity::class.java.name, started.component?.className)
        assertEquals(template, started.getParcelableExtra<Template>("template"))
        val photos = started.getParcelableArrayListExtra<RemovedImageData>("removed_image_data_list")!!
        // Each slot keeps its background: the cached copy of its photo, whole, in pick order.
        assertEquals(picked.map { it.uri }, photos.map { it.assetUri })
        assertEquals(listOf(41 to 30, 40 to 30), photos.map { it.originBox.width() to it.originBox.height() })
        assertEquals(photos.map { it.originBox }, photos.map { it.objectBox })
        val editor = Robolectric.buildActivity(MainEditorActivity::class.java, started).also { editorController = it }.setup().visible().get()
        app.aitools.waitFor { editor.viewModel.editorState.value.filterTabs.isNotEmpty() }
        assertEquals(photos.first().originUri, editor.viewModel.editorState.value.editingUri)
    }

    /** The browser's several-photo template (two photo slots that keep their background), two photos picked. */
    private fun pickTwo(): Pair<TemplateImagePickerActivity, Template> {
        val (picker, twoPhotos) = openPicker()
        val screen = PickerScreen(picker)
        screen.frames { screen.photos().size == 3 }
        assertEquals("0/2", screen.count())
        assertFalse(screen.nextEnabled())
        // The newest photo is listed first; the second and the first are picked, in that order.
        screen.tap(screen.photos()[1])
        screen.tap(screen.photos()[0])
        screen.frames { screen.count() == "2/2" }
        // A picture of the picker once the grid's first thumbnail (the red photo) has faded in: the thumbnails load after a draw and fade in over the draws of 300 ms.
        val shot = Bitmap.createBitmap(1080, 1600, Bitmap.Config.ARGB_8888)
        screen.frames { picker.window.decorView.draw(android.graphics.Canvas(shot.apply { eraseColor(0) })); android.graphics.Color.green(shot.getPixel(180, 300)) < 40 }
        shot.compress(Bitmap.CompressFormat.PNG, 100, File("target/template-photos-picker.png").outputStream())
        screen.tap(screen.photos()[2])
        screen.frames { true }
        assertEquals("2/2", screen.count())
        assertTrue(screen.nextEnabled())
        return picker to twoPhotos
    }

    /** The browser's several-photo template, tapped from home's templates card, opened in the picker. */
    private fun openPicker(): Pair<TemplateImagePickerActivity, Template> {
        standin.backend.BackendServer.start()
        TestMediaStore.install()
        for ((i, color) in listOf(0xFFFF0000.toInt(), 0xFF00FF00.toInt(), 0xFF0000FF.toInt()).withIndex()) {
            val file = File(context.cacheDir, "photo$i.jpg").apply {
                outputStream().use { Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
            context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                TestMediaStore.image("photo$i.jpg", "Camera", 10L - i).apply { put(MediaStore.Images.Media.DATA, file.absolutePath) }
            )
        }
        PickerScreen.warmUp(File(context.cacheDir, "photo0.jpg"))
        shadowOf(context).grantPermissions(*ImagePickerLauncher.requiredPermissions().toTypedArray())

        // Home's templates card, then a tap on the first category's square template: the backend gives
        // it two photos to fill, both keeping their background.
        val home = Robolectric.buildActivity(HomeComposeActivity::class.java).also { homeController = it }.setup().get()
        home.homeActions.handleServiceClick("templates", null)
        val browser = Robolectric.buildActivity(TemplatesActivity::class.java, shadowOf(home).nextStartedActivity).setup().visible().get()
        val cells = browser.requireViewById<androidx.recyclerview.widget.RecyclerView>(ixvelio.app.remove.R.id.rv_category_templates)
        app.aitools.waitFor { cells.childCount > 1 }
        // The cell drops taps within 500 ms of the last one, counted from the clock's start.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        cells.getChildAt(1).performClick()
        val started = shadowOf(browser).nextStartedActivity
        assertEquals(TemplateImagePickerActivity::class.java.name, started.component?.className)
        val twoPhotos = started.getParcelableExtra<Template>("template")!!
        assertEquals(2, twoPhotos.nonNullConcepts.count { it.isReplaceable == true && it.isNotRemoveBg == true })

        return Robolectric.buildActivity(TemplateImagePickerActivity::class.java, started).also { controller = it }.setup().visible().get() to twoPhotos
    }
}
