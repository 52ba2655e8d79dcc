/*
 * Turns a click into one of four mask-editor actions picked by the integer given at construction:
 * 0 launches saveMask in the activity's lifecycle scope, 1 finishes the activity, 2 undoes the
 * last edit on the editor view, and every other value redoes one.
 */
package app.editmask

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.blurbg.editmask.EditMaskActivity
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView

class EditMaskClickListener(
    private val activity: EditMaskActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val binding = activity
        when (action) {
            0 -> {
                binding.lifecycleScope.launch {
                    saveMask(activity)
                }
            }
            1 -> {
                binding.finish()
            }

            2 -> {
                // Undo and redo run only when the editor reports a step is available, so extra
                // clicks do nothing.
                if ((binding.binding.editorCon as RemoveBackgroundEditorView).canUndo()) {
                    (binding.binding.editorCon as RemoveBackgroundEditorView).undo()
                }
            }

            else -> {
                if ((binding.binding.editorCon as RemoveBackgroundEditorView).canRedo()) {
                    (binding.binding.editorCon as RemoveBackgroundEditorView).redo()
                }
            }
        }
    }
}
