/*
 * Shows two synchronized video players side by side inside a zoomable layout, with a draggable
 * divider that clips one frame against the other so the two can be compared. Zoom and pan updates
 * from the ZoomEngine drive the frame translation, the frame and seek bar widths, and a delayed
 * recomputation of the after-view clip. A time slider seeks both players together, and the
 * play/pause and volume controls act on the player manager's players. Coroutines run on a
 * main-thread scope owned by this view, which releasePlayers cancels before freeing both players.
 */
package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.material.slider.Slider
import com.otaliastudios.zoom.ZoomEngine
import app.databinding.VideoBeforeAfterSliderBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.LoggerProvider
import scopes.viewScope
import ixvelio.app.remove.R
import app.video.trimmer.PlayerManager
import app.video.trimmer.PlayerProgressSyncJob
import videocompare.SelectedImageJob
import app.video.trimmer.SliderSeekListener
import app.video.trimmer.TimeFormatter
import videocompare.TranslationJob
import app.video.trimmer.ViewListener
import app.video.trimmer.ViewMode
import clicks.click
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

class BeforeAfterVideoSlider(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs), ZoomEngine.Listener, CoroutineScope {
    var listener: ViewListener?
        get() {
            return null
        }

        set(value) {}
    internal val binding: VideoBeforeAfterSliderBinding
    /**
     * Cancelled and replaced on every zoom update, so at most one translation job from this view
     * is active at a time.
     */
    internal var translationJob: Job? = null
    private var playbackJob: Job? = null
    var loadVideoCompleteListener: ((Boolean) -> Unit)? = null

    /**
     * Read from the player manager on every access rather than cached.
     */
    private val currentPlayer: ExoPlayer get() = playerManager.activePlayer()
    private val mainViewMeasureWidth get() = binding.mainViewContainer.measuredWidth

    /**
     * First created in init, where both players are attached to their views.
     */
    private val playerManager by lazy { PlayerManager(context, this) }

    private var ready = true
    private var viewMode: ViewMode = ViewMode.ORIGIN

    private val scopeJob = SupervisorJob()

    /**
     * Coroutines launched on this scope share one SupervisorJob, which is cancelled when the
     * players are released.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + scopeJob

    /**
     * The layout is inflated with attachToRoot false and then added, so the binding can be built
     * from the returned root. setMode runs last because it needs the seek bar and player manager
     * to be set up.
     */
    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.video_before_after_slider_layout, this, false)
        addView(rootView)
        binding = VideoBeforeAfterSliderBinding.bind(rootView)

        binding.zoomLayout.apply {
            setMinZoom(1f)
            setMaxZoom(4f)
            setOverScrollHorizontal(false)
            setOverScrollVertical(true)
            setOverPinchable(true)
            setAllowFlingInOverscroll(false)
            setOverPinchable(false)
            setOneFingerScrollEnabled(true)
            engine.addListener(this@BeforeAfterVideoSlider)

            engine.setZoomEnabled(true)
        }

        binding.beforeImageViewId.player = playerManager.beforePlayer
        binding.afterImageViewId.player = playerManager.afterPlayer

        binding.seekbar.setOnSeekBarChangeListener(SliderSeekListener(this, 0))
        binding.icPlayPause.click { togglePlayback() }
        binding.slider.addOnChangeListener { slider, value, fromUser -> onSliderValueChanged(slider, value, fromUser) }
        binding.icVolume.click { toggleVolume(it) }
        binding.videoContainer.click { togglePlayback() }
        setMode(ViewMode.COMPARE)
    }

    override fun onIdle(engine: ZoomEngine) {
    }

    /**
     * Does nothing until a video with a positive duration is loaded. slop is the scroll offset of
     * content centred on screen. For example, screen 1080 and edge 900 give slop -90; hor -50
     * shifts both frames by -40, and hor -130 shifts them by +40.
     */
    override fun onUpdate(engine: ZoomEngine, matrix: Matrix) {
        if (currentPlayer.duration > 0) {
            val hor = engine.computeHorizontalScrollOffset()
            val screen = mainViewMeasureWidth
            val edge = engine.computeHorizontalScrollRange()
            val slop = -1 * (screen - edge) / 2
            if (slop != hor && edge <= screen) {
                val edgeDirection = if (slop < hor) "left" else "right"
                val msg = "overfling to the $edgeDirection $hor $slop "
                val logger = LoggerProvider.logger
                logger.tag("LogService")
                logger.log(msg)

                if (slop < hor) {
                    binding.flBefore.translationX = (slop - hor).toFloat()
                    binding.flAfter.translationX = (slop - hor).toFloat()
                    // The thumb is first put back at its seek bar position, then shifted by the
                    // same offset as the frames.
                    updateThumbPosition(binding.seekbar.progress)
                    binding.viewThumb.translationX = binding.viewThumb.translationX + (slop - hor).toFloat()
                } else {
                    binding.flBefore.translationX = Math.abs(hor - slop).toFloat()
                    binding.flAfter.translationX = Math.abs(hor - slop).toFloat()
                    updateThumbPosition(binding.seekbar.progress)
                    binding.viewThumb.translationX = binding.viewThumb.translationX + Math.abs(hor - slop)
                }
            } else {
                // When content fills the screen or sits centred, the frames return to their
                // untranslated position.
                binding.flBefore.translationX = 0f
                binding.flAfter.translationX = 0f
            }

            updateSeekBarWidth(engine)

            translationJob?.cancel()
            translationJob = launch(block = TranslationJob(this, null))

            updateLayoutForEngine(engine)
        }
    }

    /**
     * The slider works in seconds, so a 65000 ms video gives valueTo 65. The time label shows the
     * time remaining, not the time elapsed.
     */
    internal fun onVideoLoaded() {
        binding.slider.value = 0f
        binding.slider.valueTo = currentPlayer.duration / 1000f
        binding.tvTime.text = TimeFormatter.format(currentPlayer.duration - currentPlayer.currentPosition)
        binding.afterPlaceholder.visibility = View.GONE
        loadVideoCompleteListener?.invoke(true)
    }

    private fun setAfterImage(imageFile: Uri) {
        launch(block = SelectedImageJob(this, imageFile, null))
    }

    /**
     * The scope is cancelled first, so jobs launched on this view stop before the players are
     * freed. playbackJob runs on viewScope and is stopped only through updatePlayback(false).
     */
    fun releasePlayers() {
        scopeJob.cancel()
        playerManager.beforePlayer.release()
        playerManager.afterPlayer.release()
    }

    fun pausePlayers() {
        playerManager.beforePlayer.pause()
        playerManager.afterPlayer.pause()
    }

    /**
     * The active player's state decides the action, which is then applied to both players.
     */
    fun togglePlayback() {
        val isPlaying = currentPlayer.isPlaying
        if (isPlaying) {
            pausePlayers()
        } else {
            playerManager.beforePlayer.play()
            playerManager.afterPlayer.play()
        }
    }

    /**
     * Example with max 100, edge 2000, hor 500 and a visible range of 1000: length 1500,
     * areaVisible 75, areaMarginLeft 25. Progress 40 then adds 60/100 of 50, giving left 55. If
     * the range is not positive, left is 0 and the clip has zero width.
     */
    private fun setResult(progress: Int) {
        val max = binding.seekbar.max
        val engine = binding.zoomLayout.engine

        // Map the seek bar progress onto the part of the zoomed content that is on screen
        val hor = engine.computeHorizontalScrollOffset()
        var edge: Int? = engine.computeHorizontalScrollRange()
        if (edge!! <= 0) edge = null
        val left = if (edge != null) {
            val div = hor.coerceAtLeast(0)
            val length = edge - div
            val visible = computeHorizontalScrollRange()
            val areaVisible = length * max / edge
            var areaMarginLeft = (length - visible) * max / edge
            if (areaMarginLeft < 0) areaMarginLeft = 0
            areaMarginLeft + ((max - progress).toFloat() / max * (areaVisible - areaMarginLeft)).toInt()
        } else 0

        val clip = Rect()
        binding.afterImageViewId.getDrawingRect(clip)
        val newClip = Rect(clip)
        // left is a share out of 10000 of the after view's width, counted from the right edge.
        newClip.left = clip.width() * (10000 - left) / 10000
        binding.afterImageViewId.setClipBounds(newClip)
    }

    /**
     * The frames follow the pan only when scaledPanY is positive. Frame widths match the zoomed
     * content while the horizontal offset is negative, and match the parent otherwise.
     */
    fun updateLayoutForEngine(engine: ZoomEngine) {
        val offsetTop = (-engine.scaledPanY).toInt()
        val translationY = if (offsetTop > 0) 0 else abs(offsetTop)
        binding.flAfter.translationY = translationY.toFloat()
        binding.flBefore.translationY = translationY.toFloat()

        var seekBarWidth = binding.flAfter.layoutParams as ConstraintLayout.LayoutParams
        seekBarWidth.width = if (engine.computeHorizontalScrollOffset() >= 0) ViewGroup.LayoutParams.MATCH_PARENT else engine.computeHorizontalScrollRange()
        binding.flAfter.layoutParams = seekBarWidth

        seekBarWidth = binding.flBefore.layoutParams as ConstraintLayout.LayoutParams
        seekBarWidth.width = if (engine.computeHorizontalScrollOffset() < 0) engine.computeHorizontalScrollRange() else ViewGroup.LayoutParams.MATCH_PARENT
        binding.flBefore.layoutParams = seekBarWidth
    }

    /**
     * Uses the same width rule as the frames. The 200 ms delay lets the new width be laid out
     * before the after-view clip is recalculated from the progress.
     */
    fun updateSeekBarWidth(engine: ZoomEngine) {
        val seekBarWidth = binding.seekbar.layoutParams as ConstraintLayout.LayoutParams
        if (engine.computeHorizontalScrollOffset() < 0) {
            seekBarWidth.width = engine.computeHorizontalScrollRange()
        } else {
            seekBarWidth.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        postDelayed(Runnable {
            applySeekBarProgress()
        }, 200L)

        binding.seekbar.layoutParams = seekBarWidth
    }

    /**
     * Starting binds the sync job to whichever player is active at the time of the call.
     */
    internal fun updatePlayback(start: Boolean) {
        if (!start) {
            playbackJob?.cancel()
        } else {
            val exoPlayer = currentPlayer
            playbackJob = viewScope.launch(block = PlayerProgressSyncJob(exoPlayer, this, null))
        }
    }

    /**
     * The group holding the slider is shown only in COMPARE. Progress at max shows only the before
     * frame, 0 shows only the after frame, and max/2 splits the view in half.
     */
    fun setMode(option: ViewMode) {
        binding.groupSlider.visibility = if (option == ViewMode.COMPARE) View.VISIBLE else View.GONE
        playerManager.setMode(binding.icVolume.isSelected, option)
        when (option) {
            ViewMode.ORIGIN -> binding.seekbar.progress = binding.seekbar.max
            ViewMode.RESULT -> binding.seekbar.progress = 0
            ViewMode.COMPARE -> binding.seekbar.progress = binding.seekbar.max / 2
        }
    }

    fun setPlaceholder(bitmap: Bitmap) {
        binding.afterPlaceholder.setImageBitmap(bitmap)
    }

    /**
     * Does nothing unless both URIs are given. The listener gets false when loading starts, and
     * onVideoLoaded later sends true.
     */
    fun setVideos(video1: Uri?, video2: Uri?) {
        if (video1 == null || video2 == null) return
        ready = true
        loadVideoCompleteListener?.invoke(false)
        playerManager.loadBeforeVideo(video1)
        setAfterImage(video2)
    }

    /**
     * The label updates on every change, including ones made in code. Only user drags pause
     * playback and seek, and both players seek to the same time: value 13 of 65 on a 65000 ms
     * video seeks to 13000 ms.
     */
    private fun onSliderValueChanged(slider: Slider, value: Float, fromUser: Boolean) {
        binding.tvTime.text = TimeFormatter.format(
            currentPlayer.duration - currentPlayer.currentPosition
        )
        if (fromUser) {
            pausePlayers()
            val p = value / slider.valueTo
            val current = p * playerManager.activePlayer().duration
            playerManager.beforePlayer.seekTo(current.toLong())
            playerManager.afterPlayer.seekTo(current.toLong())
        }
    }

    private fun applySeekBarProgress() {
        setResult(binding.seekbar.progress)
    }

    private fun resetPlayback() {
        val playerManager = playerManager

        playerManager.beforePlayer.pause()
        playerManager.beforePlayer.seekTo(0L)

        playerManager.afterPlayer.pause()
        playerManager.afterPlayer.seekTo(0L)
        binding.slider.value = 0f
    }

    /**
     * With screen 1080, seek bar width 900, max 100 and progress 50, the margin is 90 and the
     * thumb lands at 540. Both clips use flAfter's width, so the after frame's left edge and the
     * before frame's right edge meet at the same x.
     */
    fun updateThumbPosition(progressValue: Int) {
        val screen = mainViewMeasureWidth
        val marginLeft = (screen - binding.seekbar.measuredWidth) / 2
        binding.viewThumb.translationX = ((binding.seekbar.measuredWidth * progressValue / binding.seekbar.max) + marginLeft).toFloat()

        binding.seekbarDivider.translationX = binding.viewThumb.translationX

        val clip = Rect()
        binding.flAfter.getDrawingRect(clip)
        val newClip = Rect(clip)
        newClip.left = clip.width() * progressValue / binding.seekbar.max
        binding.flAfter.clipBounds = newClip


        val clipBefore = Rect()
        binding.flBefore.getDrawingRect(clipBefore)
        val newClipBefore = Rect(clipBefore)
        newClipBefore.right = (clip.width() * progressValue / binding.seekbar.max)
        binding.flBefore.clipBounds = newClipBefore
    }

    /**
     * Selected means muted. Only the active player's volume changes, and setMode reads this flag.
     */
    private fun toggleVolume(it: View) {
        if (it.isSelected) {
            currentPlayer.volume = 1f
        } else {
            currentPlayer.volume = 0f
        }
        it.isSelected = !it.isSelected
    }

    /** Waits until the zoom engine has laid out its content, then puts the thumb at the seek bar's progress. */
    suspend fun awaitEngineLayout() {
        // The loop polls at most 20 times, 50 ms apart, and positions the thumb even if the range
        // never becomes positive.
        for (i in 0 until 20) {
            if (binding.zoomLayout.engine.computeHorizontalScrollRange() > 0) break
            delay(50L)
        }
        updateThumbPosition(binding.seekbar.progress)
    }

    companion object {
        /** The slider's own horizontal scroll range (its width once measured). */
        fun scrollRangeOf(slider: BeforeAfterVideoSlider): Int = slider.computeHorizontalScrollRange()

        /**
         * These companion functions let code outside the class reach its private members.
         */
        fun playerManagerOf(slider: BeforeAfterVideoSlider): PlayerManager = slider.playerManager

        fun toggleVolume(slider: BeforeAfterVideoSlider, view: View) = slider.toggleVolume(view)

        fun onSeekProgress(slider: BeforeAfterVideoSlider, progress: Int) = slider.setResult(progress)

        fun onSliderValueChanged(view: BeforeAfterVideoSlider, slider: Slider, value: Float, fromUser: Boolean) =
            view.onSliderValueChanged(slider, value, fromUser)
    }
}
