/*
 * Shows each non-null path as the slider's before image, waits 100 ms, then hands the same file as
 * a Uri to showImageSaved; null values are skipped.
 */
package app.enhance

import android.net.Uri
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

internal class EnhanceUiCollector(private val activity: EnhanceImageActivity) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (value != null) {
            activity.binding.imageSlider.setBeforeImage(value)
            delay(100)

            activity.showImageSaved(
                activity.binding.imageSlider,
                Uri.fromFile(File(value))
            )
        }
    }
}
