package common

import android.view.View
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference

/**
 * An image preview clipped by a seek bar (SliderSeekListener's second mode): the image shows from
 * the clip edge that percentFor gives (out of 10000) to its right side.
 */
interface ClipPreview : CoroutineScope {
    val imageRef: WeakReference<out View>
    val seekListener: SeekListener

    fun percentFor(progress: Int): Int

    fun interface SeekListener {
        fun update(progress: Int)
    }
}
