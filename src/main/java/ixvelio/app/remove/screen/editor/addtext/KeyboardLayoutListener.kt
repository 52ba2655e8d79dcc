/*
 * On each global layout pass, measures how much of the layout lies below the visible window frame
 * and keeps the largest such height in the shared EditorTextInputActivity.keyboardOffset. When
 * that value grows, the spacer is resized to it plus 16dp and the preview is shown.
 */
package ixvelio.app.remove.screen.editor.addtext

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import app.delayed.DensityUtils

class KeyboardLayoutListener(private val layout: ConstraintLayout, private val activity: EditorTextInputActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        EditorTextInputActivity.keyboardOffset
        val rect = Rect()
        layout.getWindowVisibleDisplayFrame(rect)

        // Example: layout height 2000 and visible bottom 1200 give 800 covered pixels. The result
        // is zero or negative when nothing covers the layout.
        val heightDiff = layout.height - rect.bottom

        // Only grow the spacer when the covered height exceeds the largest one seen so far
        if (heightDiff > EditorTextInputActivity.keyboardOffset) {
            EditorTextInputActivity.keyboardOffset = heightDiff
            val params = activity.binding.spacer.layoutParams as ConstraintLayout.LayoutParams
            // With an 800px offset, the spacer becomes 800 plus 16dp in pixels.
            params.height = EditorTextInputActivity.keyboardOffset + DensityUtils.dpToPx(16f)
            activity.binding.spacer.layoutParams = params
            activity.binding.previewLayout.visibility = View.VISIBLE
        }
    }

}
