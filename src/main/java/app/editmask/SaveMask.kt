/*
 * Suspends until the editor hands back its mask, then writes the file on the IO dispatcher. It
 * sets the activity result back on the caller's context before finishing.
 */
package app.editmask

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import ixvelio.app.remove.screen.blurbg.editmask.EditMaskActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.resume

/** Writes the edited cut-out as PNG and hands its uri back under "extra_mask_uri"; with nothing drawn it just closes. */
suspend fun saveMask(activity: EditMaskActivity) {
    // fetchResultMask reports through a callback, so the coroutine waits here until that callback
    // fires.
    val mask = suspendCancellableCoroutine<Bitmap?> { cont -> activity.binding.editorCon.fetchResultMask { cont.resume(it) } }
    if (mask == null) {
        activity.finish()
        return
    }
    val uri = withContext(Dispatchers.IO) {
        // The millisecond timestamp gives each save its own cache file.
        val file = File(activity.cacheDir, "edited_mask_${System.currentTimeMillis()}.png")
        // PNG is lossless, so the quality of 100 is ignored and the mask's transparency is kept.
        file.outputStream().use { mask.compress(Bitmap.CompressFormat.PNG, 100, it) }
        Uri.fromFile(file)
    }
    activity.setResult(Activity.RESULT_OK, Intent().putExtra("extra_mask_uri", uri))
    activity.finish()
}
