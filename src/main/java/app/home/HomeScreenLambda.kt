/*
 * Runs one of five behaviors, chosen by kind, using four untyped captured slots that each branch
 * casts back to concrete types. Kind 0 configures an object built from a Context for a VideoItem
 * and publishes it into a state holder. Kind 1 forwards a touched view to EditorPreviewView, and
 * kind 2 replaces a view model's task and adds a lifecycle observer. Kind 3 filters strings by a
 * search query for a list scope, and any other kind loads a Uri into a template item's image.
 */
package app.home

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.norvitra.ui.SelectableItemRow
import app.norvitra.ui.SelectableListSingletons
import app.thumbnail.ThumbnailLoader
import app.video.VideoItem
import app.melrotia.MelroTiaViewModel
import i2.c3_2
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView
import ixvelio.app.remove.melvovan.screen.home.view.HomeTemplateItemView
import ixvelio.app.remove.melvovan.screen.home.view.ThumbnailLoadListener

/**
 * Slot meaning depends on kind, so a caller must fill first to fourth in the order its branch
 * reads, or the casts throw ClassCastException.
 */
class HomeScreenLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Stores first=items, second=onItemClicked, third=label and fourth=searchQuery, which is the
     * order branch 3 casts them in.
     */
    constructor(items: List<*>, searchQuery: w0.w0_2, onItemClicked: Function1<*, *>, label: String) : this(
        items, onItemClicked, label, searchQuery, 3)

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val effectScope = arg as c5.i_2
                val exoPlayer = q5.l_2(first as Context).a()
                val listener = ActionCallback(third as () -> Unit)
                // The callback is registered and the media is set before the object is written to
                // playerState, so anything reading that state gets an already configured object.
                exoPlayer.m.a(listener)
                exoPlayer.o(j5.w_2.b((second as VideoItem).uri))
                exoPlayer.N()
                val playerState = fourth as w0.w0_2
                playerState.value = exoPlayer
                return PlayerDisposeResult(effectScope, playerState)
            }

            1 -> {
                EditorPreviewView.onViewTouched(
                    first as EditorPreviewView,
                    second as kotlin.jvm.internal.b0_2,
                    third as kotlin.jvm.internal.b0_2,
                    fourth as kotlin.jvm.internal.b0_2,
                    arg as View
                )
                return Unit
            }

            2 -> {
                val melroTiaVM = first as MelroTiaViewModel
                val task = second as EnhanceVideoTask
                // Replace the current task with this one (compare-and-set retry)
                var taskState: sq.v1_2
                var current: Any?
                do {
                    // taskState and its value are re-read on every pass, and the loop ends only
                    // once j accepts the value just read.
                    taskState = melroTiaVM.taskState
                    current = taskState.value
                } while (!taskState.j(current, task))
                val observer = c3_2(fourth as w0.w0_2, 1)
                val owner = third as androidx.lifecycle.e0_2
                owner.lifecycle.a(observer)
                return androidx.compose.foundation.lazy.layout.g1_2(3, owner, observer)
            }

            3 -> {
                val scope = arg as d0.i_2
                val items = first as List<*>
                val searchQuery = fourth as w0.w0_2
                val filteredItems = ArrayList<Any?>()
                for (item in items) {
                    // Matching is a case-insensitive substring test: query "ca" keeps "Cats" and
                    // "Scarf". An empty query keeps every item, and a non-String item throws
                    // ClassCastException.
                    if ((item as String).contains(searchQuery.value as String, ignoreCase = true)) {
                        filteredItems.add(item)
                    }
                }
                val row = SelectableItemRow(filteredItems, second as Function1<*, *>, third as String, searchQuery)
                scope.q(
                    filteredItems.size,
                    null,
                    f2.a1_2(5, filteredItems),
                    e1.d_2(-632812321, row, true)
                )
                // The trailing item is passed to the scope after the filtered rows, whatever the
                // query matched.
                d0.i_2.p(scope, SelectableListSingletons.trailingItem)
                return Unit
            }

            else -> {
                // Reached for every kind other than 0 to 3; a null Uri is still assigned to the
                // request.
                val uri = arg as Uri?
                val imageView: ImageView = (first as HomeTemplateItemView).binding.image
                val imageLoader = l9.a_2.a(imageView.context)
                val request = w9.i_2(imageView.context)
                request.c = uri
                request.g(imageView)
                request.e = CategoryItemBinding(
                    second as ThumbnailLoader,
                    third as ThumbnailLoadListener,
                    fourth as ThumbnailLoadListener
                )
                imageLoader.b(request.a())
                return Unit
            }
        }
    }
}
