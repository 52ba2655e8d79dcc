package ixvelio.app.remove.screen.templates.imagepicker

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

/** The template picker's Compose screen, read and tapped through its semantics (tags of walkthrough.TemplateImagePickerScreen). */
class PickerScreen(private val picker: TemplateImagePickerActivity) {

    private fun root(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) root(view.getChildAt(i))?.let { return it }
        return null
    }

    fun tagged(tag: String): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { out += node; node.children.forEach { walk(it) } }
        walk(root(picker.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        return out.filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
    }

    fun photos() = tagged("template_picker_photo")
    fun count() = tagged("template_picker_count").single().config[SemanticsProperties.Text].joinToString { it.text }
    fun nextEnabled() = SemanticsProperties.Disabled !in tagged("template_picker_next").single().config
    fun tap(node: SemanticsNode) = node.config[SemanticsActions.OnClick].action!!.invoke()
    fun next() = tap(tagged("template_picker_next").single())

    /** Recomposition waits for a frame and the grid composes its cells when laid out: a frame, a layout, then [condition]. */
    fun frames(condition: () -> Boolean) = app.aitools.waitFor {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        picker.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        picker.window.decorView.layout(0, 0, 1080, 1600)
        // A view measured again at the same size skips its onMeasure/onLayout, and Compose asks for its own
        // remeasure (new grid items) by invalidating, not by requestLayout: the Compose root is measured here.
        @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class) root(picker.window.decorView)!!.measureAndLayoutForTest()
        condition()
    }

    companion object {
        /** Ends a Compose test: the picker (and the editor it opened) destroyed, their compositions and loads with them. */
        fun close(vararg screens: org.robolectric.android.controller.ActivityController<*>?) {
            for (screen in screens) runCatching { screen?.pause()?.stop()?.destroy() }
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }

        /**
         * Robolectric's native graphics fill their JNI class table on first use, and when the grid's
         * thumbnail loads (IO threads, at once) come first the process aborts ("Class not found:
         * java/nio/FloatBuffer"): one decode from a file descriptor on the test thread fills it first.
         */
        fun warmUp(photo: java.io.File) = java.io.FileInputStream(photo).use { android.graphics.BitmapFactory.decodeFileDescriptor(it.fd) }
    }
}
