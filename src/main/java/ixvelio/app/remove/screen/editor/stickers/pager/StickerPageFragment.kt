/*
 * Shows one page of stickers in a five-column grid. Its items live in a lazily created
 * StickerItemEpoxyController, whose setter requests a model rebuild, and a tap on a sticker
 * reaches onItemSelected through the controller's callback. binding is assigned in onCreateView
 * and then used in onViewCreated.
 */
package ixvelio.app.remove.screen.editor.stickers.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import ixvelio.app.remove.screen.editor.customview.FragmentEditorStickerPageBinding

class StickerPageFragment : Fragment() {

    lateinit var binding: FragmentEditorStickerPageBinding

    var onItemSelected: ((StickerItem) -> Unit)? = null

    var payload: Any? = null

    /** The stickers this page shows. */
    var items: List<StickerItem>
        get() = controller.items
        set(value) {
            // Assigning the controller's list requests a model rebuild.
            controller.items = value
        }

    val controller by lazy {
        StickerItemEpoxyController().apply {
            // The callback reads onItemSelected on each tap, so a listener assigned after the
            // controller exists still receives clicks, and none is called while it is null.
            callbacks = { onItemSelected?.invoke(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentEditorStickerPageBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.stickerRecyclerView.run {
            // five stickers per row
            layoutManager = GridLayoutManager(context, 5)
            // Each sticker model spans totalSpanCount / 5, here 5 / 5 = 1 column.
            setController(controller)
        }
    }
}
