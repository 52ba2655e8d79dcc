package calsatro

import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.SeekBar
import com.otaliastudios.zoom.ZoomEngine
import ixvelio.app.remove.customview.BeforeAfterImageSlider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Loads the after image of the before/after slider at the size it is shown at: the scaled image
 * width of the zoom engine, decoded off the main thread; then splits the slider at its seek bar.
 */
class HdImageLoader(
    val imageView: ImageView,
    val seekBar: SeekBar,
    val contentImageRect: Int,
    val horizontalScrollRange: Int,
    val scaledImageWidth: Int,
    val selectedImage: ZoomEngine.Listener,
) : CoroutineScope by MainScope() {

    suspend fun loadHd(imagePath: String) {
        val bitmap = withContext(Dispatchers.IO) {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            File(imagePath).inputStream().use { BitmapFactory.decodeStream(it, null, bounds) }
            // Decodes at the largest power-of-two reduction that stays at least as wide as shown.
            var sample = 1
            while (scaledImageWidth > 0 && bounds.outWidth / (sample * 2) >= scaledImageWidth) sample *= 2
            File(imagePath).inputStream().use { BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample }) }
        } ?: return
        imageView.setImageBitmap(bitmap)
        // The slider splits before and after at the seek bar's position, and follows it.
        val slider = selectedImage as? BeforeAfterImageSlider ?: return
        slider.setSliderProgress(seekBar.progress)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) = slider.setSliderProgress(progress)
            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
    }
}
