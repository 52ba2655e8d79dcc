/*
 * Fills its width with a row of thumbnails taken at even steps through a video. setVideo and width
 * changes both lead to loadFrames, which extracts and scales frames on the IO dispatcher. It then
 * swaps them into frames on the main thread and redraws, and onDraw lays them out left to right.
 */
package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import scopes.viewScope
import trimmer.BlurBgViewModel
import kotlin.math.max

class TimeLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : View(context, attrs) {

    private var videoUri: Uri? = null
    private var loadJob: Job? = null

    private val frames = mutableListOf<Bitmap>()
    private val collapseMode = BlurBgViewModel.COLLAPSE

    fun setVideo(data: Uri) {
        // The same Uri is ignored. Before the first layout the width is 0, so the launched job
        // returns at once and onSizeChanged loads the frames later.
        if (this.videoUri == data) return
        this.videoUri = data
        loadFrames(width, height)
    }

    fun loadFrames(width: Int, height: Int) {
        val uri = videoUri ?: return
        loadJob?.cancel()
        loadJob = viewScope.launch(Dispatchers.IO) {
            if (width <= 0 || height <= 0) return@launch
            val frames = mutableListOf<Bitmap>()
            val retriever = MediaMetadataRetriever()
            try {
            retriever.setDataSource(this@TimeLineView.context, uri)

            val duration =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                    ?: return@launch

            // Metadata duration is in milliseconds, while getFrameAtTime takes microseconds.
            val timeUs = duration * 1000

            // With height 90, frameWidth is 60; a width of 1000 then gives 1000 / 60 + 1 = 17
            // thumbs and a gap of timeUs / 17. The inclusive loop below requests 18 frames, the
            // last one at the very end, spanning 1080 px.
            val frameWidth: Int = max(1, height / 3 * 2)
            val numThumbs = max(1, width / frameWidth + 1)

            val gap = (timeUs / numThumbs)

            for (i in 0..numThumbs) {
                // OPTION_CLOSEST_SYNC takes the nearest sync frame. A frame that can't be read is
                // skipped, so the row can hold fewer frames than requested.
                val bitmap = retriever.getFrameAtTime(gap * i, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    ?.let { Bitmap.createScaledBitmap(it, frameWidth, height, true) }
                    ?: continue

                frames.add(bitmap)
            }

            } finally {
                retriever.release()
            }

            withContext(Dispatchers.Main) {
                this@TimeLineView.frames.clear()
                this@TimeLineView.frames.addAll(frames)
                invalidate()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var left = 0f
        if (frames.isNotEmpty()) {
            frames.forEach { bitmap ->
                canvas.drawBitmap(bitmap, left, 0f, null)
                left += bitmap.width
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only width changes trigger a reload, since the thumbnail count depends on width; a
        // height-only change keeps the old frames.
        if (w != oldw) {
            loadFrames(w, h)
        }
    }
}
