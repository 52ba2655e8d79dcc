/*
 * Handles a click on a row of the layer popup menu. Every kind passes the clicked row view and the
 * anchor layer's id to the preview's editCallback, then dismisses the popup. The kind number set
 * by LayerMenuClickHandler does not change the call made here; the view passed in is what tells
 * the rows apart.
 */
package app.editor.touch

import android.view.View
import android.widget.PopupWindow
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView

class PopupActionClickHandler(
    private val preview: EditorPreviewView,
    private val anchor: View,
    private val popupWindow: PopupWindow,
    private val kind: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when(kind) {
            0 -> {
                preview.editCallback?.invoke(view, anchor.id)
            }
            1 -> {
                preview.editCallback?.invoke(view, anchor.id)
            }
            2 -> {
                preview.editCallback?.invoke(view, anchor.id)
            }
            3 -> {
                preview.editCallback?.invoke(view, anchor.id)
            }
            else -> {
                preview.editCallback?.invoke(view, anchor.id)
            }
        }
        popupWindow.dismiss()
    }
}
