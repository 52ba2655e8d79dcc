package ixvelio.app.remove.screen.templates.imagepicker

import org.junit.After
import org.junit.Before
import ixvelio.app.remove.screen.editor.supportGlEs2
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.compose.editor.ImagePickerContent
import android.widget.TextView
import app.network.auth.ConnectivityMonitor
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.picker.ImagePickerLauncher
import ixvelio.app.remove.screen.picker.TestMediaStore
import ixvelio.app.remove.screen.templates.TemplatesActivity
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

    @After
    fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    @Test
    fun aTwoPhotoTemplateFromTheBrowserListsMediaStorePhotosAndPicksTwo() {
        pickTwo()
    }

    @Test
    fun nextOpensTheEditorOnTheTemplateWithThePickedPhotos() {
        val (picker, template) = pickTwo()
        val picked = picker.viewModel.selected.value
        picker.done.performClick()
        app.aitools.waitFor { shadowOf(picker).peekNextStartedActivity() != null }
        val started = shadowOf(picker).nextStartedActivity
        assertEquals(MainEditorActivity::class.java.name, started.component?.className)
        assertEquals(template, started.getParcelableExtra<Template>("template"))
        val photos = started.getParcelableArrayListExtra<RemovedImageData>("removed_image_data_list")!!
        // Each slot keeps its background: the cached copy of its photo, whole, in pick order.
        assertEquals(picked.map { it.uri }, photos.map { it.assetUri })
        assertEquals(listOf(41 to 30, 40 to 30), photos.map { it.originBox.width() to it.originBox.height() })
        assertEquals(photos.map { it.originBox }, photos.map { it.objectBox })
        val editor = Robolectric.buildActivity(MainEditorActivity::class.java, started).setup().get()
        app.aitools.waitFor { editor.viewModel.editorState.value.filterTabs.isNotEmpty() }
        assertEquals(photos.first().originUri, editor.viewModel.editorState.value.editingUri)
    }

    @Test
    fun theFirstCommitsComposeContentPicksTwoAndNextOpensTheEditor() {
        val (picker, template) = openPicker()
        // The first commit's setContent chain: locals, the text-button style, the picker screen.
        picker.setContent { ImagePickerContent(picker, 2).invoke(currentComposer, 0) }
        fun nodes(): List<SemanticsNode> {
            val out = mutableListOf<SemanticsNode>()
            fun walk(node: SemanticsNode) { out += node; node.children.forEach { walk(it) } }
            walk(findRoot(picker.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            return out
        }
        fun tagged(tag: String) = nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        fun count() = tagged("template_picker_count").single().config[SemanticsProperties.Text].joinToString { it.text }
        // Recomposition waits for a frame and the grid composes its cells when laid out, as the views test does.
        fun frames(condition: () -> Boolean) = app.aitools.waitFor {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            picker.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            picker.window.decorView.layout(0, 0, 1080, 1600)
            condition()
        }
        frames { tagged("template_picker_photo").size == 3 }
        assertEquals("0/2", count())
        assertTrue(tagged("template_picker_next").single().config.contains(SemanticsProperties.Disabled))
        tagged("template_picker_photo")[1].config[SemanticsActions.OnClick].action!!.invoke()
        tagged("template_picker_photo")[0].config[SemanticsActions.OnClick].action!!.invoke()
        frames { count() == "2/2" }
        tagged("template_picker_next").single().config[SemanticsActions.OnClick].action!!.invoke()
        app.aitools.waitFor { shadowOf(picker).peekNextStartedActivity() != null }
        val started = shadowOf(picker).nextStartedActivity
        assertEquals(MainEditorActivity::class.java.name, started.component?.className)
        assertEquals(template, started.getParcelableExtra<Template>("template"))
        assertEquals(2, started.getParcelableArrayListExtra<RemovedImageData>("removed_image_data_list")!!.size)
    }

    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    /** The browser's first template with two photo slots that keep their background, two photos picked. */
    private fun pickTwo(): Pair<TemplateImagePickerActivity, Template> {
        val (picker, twoPhotos) = openPicker()
        val tiles = { (0 until picker.grid.childCount).map { picker.grid.getChildAt(it) } }
        app.aitools.waitFor {
            picker.grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            picker.grid.layout(0, 0, 1080, 1600)
            tiles().size == 3
        }
        assertEquals("0/2", picker.counter.text.toString())
        assertFalse(picker.done.isEnabled)
        // The newest photo is listed first; the second and the first are picked, in that order.
        tiles()[1].performClick()
        tiles()[0].performClick()
        tiles()[2].performClick()
        app.aitools.waitFor { picker.counter.text.toString() == "2/2" }
        assertTrue(picker.done.isEnabled)
        return picker to twoPhotos
    }

    /** The browser's first template, its slots made two photos that keep their background, opened in the picker. */
    private fun openPicker(): Pair<TemplateImagePickerActivity, Template> {
        standin.backend.BackendServer.start()
        val api = app.aitools.backendApi(context)
        loadKoinModules(module { single<ConnectivityMonitor> { api } })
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
        shadowOf(context).grantPermissions(*ImagePickerLauncher.requiredPermissions().toTypedArray())

        // The browser's first template, with its text layer made a second photo to fill; both keep
        // their background.
        val browser = Robolectric.buildActivity(TemplatesActivity::class.java).setup().get()
        app.aitools.waitFor { browser.viewModel.categories.value.isNotEmpty() }
        val first = browser.viewModel.categories.value.first().items!!.first()
        val twoPhotos = first.copy(concepts = first.nonNullConcepts.map { it.copy(isReplaceable = true, isNotRemoveBg = true) })
        browser.openTemplate(twoPhotos)
        val started = shadowOf(browser).nextStartedActivity
        assertEquals(TemplateImagePickerActivity::class.java.name, started.component?.className)

        return Robolectric.buildActivity(TemplateImagePickerActivity::class.java, started).setup().visible().get() to twoPhotos
    }
}
