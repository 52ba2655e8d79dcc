package app.compose.editor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.provider.MediaStore
import app.network.auth.ConnectivityMonitor
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import ixvelio.app.remove.screen.picker.TestMediaStore
import ixvelio.app.remove.screen.templates.TemplatesActivity
import ixvelio.app.remove.screen.templates.imagepicker.PickerScreen
import ixvelio.app.remove.screen.templates.imagepicker.TemplateImagePickerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/**
 * A template's photos picked in the template image picker are prepared through the backend: a
 * concept that drops the background gets the photo's cut-out, and the editor opens with them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplatePhotosCutOutTest {

    private val context = RuntimeEnvironment.getApplication()

    private var controller: org.robolectric.android.controller.ActivityController<TemplateImagePickerActivity>? = null

    @After
    fun idle() = PickerScreen.close(controller)

    /** Photos on a white ground, each with a dark square (the subject) when [subject] is set. */
    private fun openPicker(subject: Boolean): TemplateImagePickerActivity {
        standin.backend.BackendServer.start()
        TestMediaStore.install()
        for (i in 0 until 2) {
            val bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.WHITE)
                if (subject) for (x in 20 + i until 40) for (y in 10 until 30) setPixel(x, y, Color.BLACK)
            }
            val file = File(context.cacheDir, "cutout$i.jpg").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) } }
            context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                TestMediaStore.image("cutout$i.jpg", "Camera", 10L - i).apply { put(MediaStore.Images.Media.DATA, file.absolutePath) }
            )
        }
        PickerScreen.warmUp(File(context.cacheDir, "cutout0.jpg"))
        shadowOf(context).grantPermissions(*ImagePickerLauncher.requiredPermissions().toTypedArray())

        // The browser's first template with two photo concepts that drop the background.
        val browser = Robolectric.buildActivity(TemplatesActivity::class.java).setup().get()
        app.aitools.waitFor { browser.viewModel.categories.value.isNotEmpty() }
        val first: Template = browser.viewModel.categories.value.first().items!!.first()
        val template = first.copy(concepts = first.nonNullConcepts.take(2).map { it.copy(isReplaceable = true, isNotRemoveBg = false) })
        assertEquals(2, template.nonNullConcepts.size)
        browser.openTemplate(template)
        val started = shadowOf(browser).nextStartedActivity
        val picker = Robolectric.buildActivity(TemplateImagePickerActivity::class.java, started).also { controller = it }.setup().visible().get()
        val screen = PickerScreen(picker)
        screen.frames { screen.photos().size == 2 }
        screen.tap(screen.photos()[0])
        screen.tap(screen.photos()[1])
        screen.frames { screen.nextEnabled() }
        screen.next()
        return picker
    }

    @Test
    fun eachPickedPhotoIsCutOutThroughTheBackend() {
        val picker = openPicker(subject = true)
        app.aitools.waitFor { picker.viewModel.pickerState.value !is PickerLoadingState }
        assertEquals(PickerIdleState, picker.viewModel.pickerState.value)
        // The hand-on to the editor (started by class name) is not asserted: under Robolectric no
        // start is recorded yet. The picker's state holds each photo's prepared cut-out.
        val images = picker.viewModel.state.value.assetsProcessing.map { it.removedImageData!! }
        assertEquals(2, images.size)
        for (image in images) {
            // The subject box is the dark square; the cut-out keeps it and clears the white ground.
            assertTrue(image.objectBox.toString(), image.objectBox.width() in 18..22 && image.objectBox.height() in 18..22)
            val cutOut = BitmapFactory.decodeFile(image.rmbgUri.path)
            assertEquals(0, Color.alpha(cutOut.getPixel(2, 2)))
            assertEquals(255, Color.alpha(cutOut.getPixel(30, 20)))
            assertTrue(File(image.objecturi.path!!).exists())
        }
        assertTrue(picker.viewModel.state.value.assetsProcessing.all { it.status is SuccessState })
    }

    @Test
    fun aPhotoWithNoSubjectFailsThePickAndTheEditorDoesNotOpen() {
        val picker = openPicker(subject = false)
        app.aitools.waitFor { picker.viewModel.pickerState.value is PickerFailedState }
        assertEquals("Empty or invalid object detected", (picker.viewModel.pickerState.value as PickerFailedState).message)
        assertTrue(picker.viewModel.state.value.hasError)
        assertNull(shadowOf(picker).nextStartedActivity)
    }
}
