package ixvelio.app.remove.melvovan.screen.editor.resize

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import kotlinx.parcelize.Parcelize

/**
 * The layer editor's canvas sizes in a row (ResizeController); a tapped size ends the screen with
 * it as the result (EXTRA_RESULT, a ResizeResult).
 */
class ResizeActivity : AppCompatActivity() {

    @Parcelize
    /** The chosen size; [originalAspectRatio] is the canvas the editor handed over, for the history step back to it. */
    data class ResizeResult(val aspectRatio: AspectRatio, val originalAspectRatio: AspectRatio = aspectRatio) : Parcelable

    /** What the layer editor's resize (resizeWithPreview) hands over under "data": the canvas, its background and a preview of its layers. */
    @Parcelize
    data class ResizeData(val aspectRatio: AspectRatio, val backgroundItem: EditorMenuBackgroundItem, val tempUriPreview: String) : Parcelable

    val controller = ResizeController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = EpoxyRecyclerView(this)
        list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        list.setController(controller)
        setContentView(list)
        controller.callback = { template ->
            setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULT, ResizeResult(template.aspectRatio, IntentCompat.getParcelableExtra(intent, "data", ResizeData::class.java)?.aspectRatio ?: template.aspectRatio)))
            finish()
        }
        controller.items = SIZES.map { (name, w, h) -> Template("size_${w}x$h", name = name, aspectRatio = AspectRatio(w, h)) }
    }

    companion object {
        const val EXTRA_RESULT = "data"

        /** The social formats a canvas can take: name, width, height. */
        val SIZES = listOf(
            Triple("Square", 1080, 1080),
            Triple("Portrait", 1080, 1350),
            Triple("Story", 1080, 1920),
            Triple("Landscape", 1920, 1080),
        )
    }
}
