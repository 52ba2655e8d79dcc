/*
 * Fills the editor view from two intent extras. The image URI is loaded and set first, then the
 * mask URI, and after that the brush switches to erase mode.
 */
package app.editmask

import android.net.Uri
import listener.BrushMode
import app.remove.ui3.LoadHairDataJob
import ixvelio.app.remove.screen.blurbg.editmask.EditMaskActivity
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView

class EditMaskImageLoader(
    private val activity: EditMaskActivity,
) {

    suspend fun load() {
        val context = activity
        val intent = activity.intent
        val parcelableExtra = intent.getParcelableExtra<Uri>("extra_image_uri")
        // A missing extra throws IllegalArgumentException. A null bitmap from loadBitmap returns
        // quietly, so a failed image load leaves the mask unset and the brush mode unchanged.
        val bitmap = LoadHairDataJob.loadBitmap(context, parcelableExtra ?: throw IllegalArgumentException("Required value was null.")) ?: return
        (this.activity.binding.editorCon as RemoveBackgroundEditorView).setInitialImageBitmap(bitmap)
        val context2 = this.activity
        val intent2 = this.activity.intent
        val parcelableExtra2 = intent2.getParcelableExtra<Uri>("extra_mask_uri")
        val bitmap2 = LoadHairDataJob.loadBitmap(context2, parcelableExtra2 ?: throw IllegalArgumentException("Required value was null.")) ?: return
        (this.activity.binding.editorCon as RemoveBackgroundEditorView).setMaskBitmap(bitmap2)
        (this.activity.binding.editorCon as RemoveBackgroundEditorView).setBrushMode(BrushMode.ERASE)
    }
}
