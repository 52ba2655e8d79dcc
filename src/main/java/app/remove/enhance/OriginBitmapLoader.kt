/*
 * Decodes a task's origin image on the IO dispatcher, then writes the result into a Compose state
 * back on the caller's context.
 */
package app.remove.enhance

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.delayed.decodeOriginBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.network.model.EnhanceVideoTask

suspend fun loadOriginBitmap(task: EnhanceVideoTask, bitmapState: MutableState<Bitmap?>) {
    val path = task.originPath
    // Without an origin path the state is cleared to null
    val bitmap = if (path != null) {
        withContext(Dispatchers.IO) {
            decodeOriginBitmap(path)
        }
    } else {
        null
    }
    bitmapState.value = bitmap
}
