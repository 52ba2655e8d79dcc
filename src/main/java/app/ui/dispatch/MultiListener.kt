/*
 * Implements ten callback interfaces in one class, with kind choosing the behavior in the methods
 * that branch on it. The span-size callback sends each kind to one screen's epoxy controller rule.
 * readFromJson builds either a build-id mapping or a crash report file from a JSON object, and
 * onComplete stores the token from a finished auth task. The window-insets and slider-label
 * methods ignore kind, so every instance behaves the same there.
 */
package app.ui.dispatch

import android.os.Bundle
import android.util.Base64
import android.util.JsonReader
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentResultListener
import buildinfo.BuildIdMappingBuilder
import callback.ValueCallback
import com.airbnb.epoxy.EpoxyModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.slider.LabelFormatter
import consumer.ErrorConsumer
import crashfiles.ReportFile
import eval.Evaluator
import java.io.IOException
import json.JsonObjectParser
import androidx.activity.result.ActivityResultCallback
import ixvelio.app.remove.screen.editor.addtext.FontEpoxyController
import ixvelio.app.remove.screen.editor.stickers.pager.StickerItemEpoxyController
import ixvelio.app.remove.screen.picker.ImagePickerController
import ixvelio.app.remove.screen.video.picker.VideoPickerController
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationController
import ixvelio.app.remove.melvovan.screen.editor.addtext.AddTextAllStyleController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryImagePickerController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabEpoxyController
import ixvelio.app.remove.melvovan.screen.home.list.TemplateController
import store.TokenStore
import app.network.auth.TokenResult
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * kind is fixed for each instance: span sizes use 8 to 21 and send every other value to the
 * template item rule, while readFromJson uses 25 for build ids and any other value for report
 * files.
 */
class MultiListener(val kind: Int) : ErrorConsumer, FragmentResultListener, ActivityResultCallback<ActivityResult>, LabelFormatter,
    EpoxyModel.SpanSizeOverrideCallback, OnCompleteListener<TokenResult>, Evaluator, JsonObjectParser, OnApplyWindowInsetsListener,
    ValueCallback {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Type mask 1 selects the status bars, so the top margin follows the status bar height; a
        // 24 px bar, for example, gives a 24 px margin.
        val topInset = insets.getInsets(1).top
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = topInset
        // Assigning layoutParams again makes the view request a new layout with the changed
        // margin.
        view.layoutParams = params
        // Returning CONSUMED stops the insets from being passed on to this view's children.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * toInt truncates toward zero, so 42.9 shows as 42% and -0.5 as 0%.
     */
    override fun getFormattedValue(value: Float): String = "${value.toInt()}%"

    override fun accept(throwable: Any) {
        throwable as Throwable
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            else -> {}
        }
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return when (kind) {
            // Each kind from 8 to 21 maps to one controller's span rule, with the three arguments
            // passed through unchanged.
            8 -> FontEpoxyController.spanSize(totalSpanCount, position, itemCount)
            9 -> StickerItemEpoxyController.spanSize(totalSpanCount, position, itemCount)
            10 -> ImagePickerController.headerSpanSize(totalSpanCount, position, itemCount)
            11 -> ImagePickerController.imageSpanSize(totalSpanCount, position, itemCount)
            12 -> ImagePickerController.loadingSpanSize(totalSpanCount, position, itemCount)
            13 -> VideoPickerController.headerSpanSize(totalSpanCount, position, itemCount)
            14 -> VideoPickerController.videoSpanSize(totalSpanCount, position, itemCount)
            15 -> VideoPickerController.loadingSpanSize(totalSpanCount, position, itemCount)
            16 -> BackgroundGenerationController.titleSpanSize(totalSpanCount, position, itemCount)
            17 -> BackgroundGenerationController.itemSpanSize(totalSpanCount, position, itemCount)
            18 -> AddTextAllStyleController.spanSize(totalSpanCount, position, itemCount)
            19 -> GalleryImagePickerController.spanSize(totalSpanCount, position, itemCount)
            20 -> TabEpoxyController.spanSize(totalSpanCount, position, itemCount)
            21 -> TemplateController.headerSpanSize(totalSpanCount, position, itemCount)
            else -> TemplateController.itemSpanSize(totalSpanCount, position, itemCount)
        }
    }

    @Throws(IOException::class)
    override fun readFromJson(reader: JsonReader): Any {
        // The reader must be at the start of an object, and each branch consumes it through its
        // closing brace, which leaves the reader on the next value.
        when (kind) {
            25 -> {
                val builder = BuildIdMappingBuilder(false)
                reader.beginObject()
                while (reader.hasNext()) {
                    // Values under unknown names are skipped, so extra fields do not break
                    // parsing, and a repeated name keeps its last value.
                    when (reader.nextName()) {
                        "libraryName" -> builder.setLibraryName(reader.nextString())
                        "arch" -> builder.setArch(reader.nextString())
                        "buildId" -> builder.setBuildId(reader.nextString())
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                return builder.build()
            }
            else -> {
                reader.beginObject()
                var filename: String? = null
                var contents: ByteArray? = null
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "filename" -> {
                            filename = reader.nextString()
                                ?: throw NullPointerException("Null filename")
                        }
                        "contents" -> {
                            val encoded = reader.nextString()
                            // contents arrive Base64-encoded and are kept as the decoded bytes.
                            contents = Base64.decode(encoded, 2)
                                ?: throw NullPointerException("Null contents")
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
                // Lists the absent fields: with only contents present the list is " filename",
                // which gives the message "Missing required properties: filename", and with both
                // present it is empty and the report file is returned.
                val missing = (if (filename == null) " filename" else "") + (if (contents == null) " contents" else "")
                if (missing.isEmpty()) {
                    return ReportFile(filename, contents)
                }
                throw IllegalStateException("Missing required properties:$missing")
            }
        }
    }

    override fun evaluate(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        rotation: Int,
    ): Boolean = when (kind) {
        else -> false
    }

    override fun onFragmentResult(key: String, bundle: Bundle) {
        when (kind) {
            else -> {}
        }
    }

    override fun invoke(input: Any) {
        val error = input as Payload
        when (kind) {
            0 -> {}
            1 -> {}
            2 -> {}
            else -> {}
        }
    }

    override fun onComplete(task: Task<TokenResult>) {
        when (kind) {
            else -> {
                // Only a successful task writes to TokenStore, so a failed task leaves the stored
                // token untouched.
                if (task.isSuccessful) {
                    val token = task.result.token
                    TokenStore.saveToken(token ?: "")
                }
            }
        }
    }
}
