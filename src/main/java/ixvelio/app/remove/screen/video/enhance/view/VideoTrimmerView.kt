/*
 * Hosts a video trimming panel: it inflates its layout, wraps the children in a binding, and
 * drives one ExoPlayer shown in that panel. The selected range is startMs..endMs in milliseconds,
 * capped by maxDurationMs. It is kept in step with a range seek bar as fractions of the video
 * duration. When the player reports ready, onPlayerReady resets that range, and the playback
 * controls keep play inside it. trimVideo then cuts the chosen span from the loaded file on the IO
 * dispatcher. setVideoUri has to come first, because it stores the source and prepares the player.
 */
package ixvelio.app.remove.screen.video.enhance.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBindings
import click.throttleClick
import app.databinding.EditorPanelBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import media.MediaUtils
import ixvelio.app.remove.R
import app.video.trimmer.PlayerListener
import app.video.trimmer.RangeChangeListener
import app.video.trimmer.TimeFormatter
import app.video.trimmer.TrimmerClickListener
import app.delayed.DensityUtils
import app.delayed.RoundedOutlineProvider

class VideoTrimmerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs, 0) {
    val binding: EditorPanelBinding
    /**
     * The player is built on first access. init touches it, so in practice it exists once the view
     * is constructed, and it stays the same instance until release.
     */
    private val playerLazy = lazy {
        ExoPlayer.Builder(context).build()
    }
    private val player: ExoPlayer get() = playerLazy.value
    fun requirePlayer(): ExoPlayer = player

    private val videoDuration: Long
        get() {
            // Media3 reports a negative duration (C.TIME_UNSET) until the media is prepared, so
            // this reads 0 before that point.
            return player.duration.takeIf { it >= 0L } ?: 0L
        }
    val duration: Long get() = videoDuration

    var startMs: Long = 0L
        set(value) {
            field = value
        }
    var endMs: Long = 0L
        set(value) {
            field = value
        }
    var tooltipVisible = false

    private var videoUri: Uri? = null
    /**
     * Held for callers; nothing in this class starts or cancels it.
     */
    var pendingJob: Job? = null
    private var isAwaitingFirstFrame = true
    var maxDurationMs = 15000L

    /**
     * The thumb takes a fraction of the duration, not milliseconds: 6000 ms of a 40000 ms video
     * sets 0.15. The time label shows the player's current position, not the value passed in.
     */
    fun setSeekBarProgressFromDuration(value: Long) {
        (binding.rangeSeekBar as RangeSeekBarView).setMiddleThumbValue(value.toFloat() / videoDuration.toFloat())
        (binding.durationText as TextView).text = TimeFormatter.format(player.currentPosition)
    }

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.enhancer_view_trimmer, this, false)
        addView(view)
        val icCloseTooltip = view.child<ImageView>(R.id.ic_close_tooltip)
        val icVolume = view.child<ImageView>(R.id.ic_volume)
        val iconVideoPlay = view.child<ImageView>(R.id.icon_video_play)
        view.child<LinearLayout>(R.id.layout)
        val layoutSurfaceView = view.child<FrameLayout>(R.id.layout_surface_view)
        val layoutToolTip = view.child<ConstraintLayout>(R.id.layout_tool_tip)
        val rangeSeekBar = view.child<RangeSeekBarView>(R.id.rangeSeekBar)
        val textTimeSelection = view.child<TextView>(R.id.textTimeSelection)
        val timeLineFrame = view.child<FrameLayout>(R.id.timeLineFrame)
        val timeLineView = view.child<TimeLineView>(R.id.timeLineView)
        val tvTooltip = view.child<TextView>(R.id.tv_tooltip)
        val videoLoader = view.child<PlayerView>(R.id.video_loader)
        binding = EditorPanelBinding(
            icCloseTooltip,
            icVolume,
            iconVideoPlay,
            layoutSurfaceView,
            layoutToolTip,
            rangeSeekBar,
            textTimeSelection,
            timeLineFrame,
            timeLineView,
            tvTooltip,
            videoLoader
        )

        // Repeats the field initialisers so that construction starts from the same state as
        // onPlayerReady expects.
        isAwaitingFirstFrame = true
        maxDurationMs = 15000L
        (binding.playerView as PlayerView).player = player
        player.addListener(PlayerListener(this))
        setupListeners()
        val radiusPx = DensityUtils.dpToPx(8f)
        binding.playerView.outlineProvider =
            RoundedOutlineProvider(
                cornderRadiusPx = radiusPx
            )
        binding.playerView.clipToOutline = true
    }

    // Looks up a required child view and fails the same way generated view bindings do.
    private fun <T : View> View.child(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Called when the player is ready. By then the duration is known, so resetSeekRange can divide
     * by it. The tooltip-related container is shown only if a tooltip was requested and the clip
     * is longer than maxDurationMs. The flag is then cleared, so it shows at most once per
     * request.
     */
    fun onPlayerReady() {
        isAwaitingFirstFrame = false
        if (tooltipVisible && maxDurationMs < player.duration) {
            binding.editorContainer.visibility = View.VISIBLE
            tooltipVisible = false
        }
        // The listeners were set up once in init and are not added again here.
        resetSeekRange()
        (binding.durationText as TextView).text = TimeFormatter.format(player.currentPosition)
    }

    /**
     * Leaves the player paused at the start of the selection.
     */
    fun pauseAndSeekToStart() {
        player.pause()
        seekTo(startMs)
    }

    fun togglePlayback() {
        if (player.isPlaying) {
            player.pause()
        } else {
            // Playback restarts from startMs whenever the position lies outside the half-open
            // range. With startMs 2000 and endMs 9000, a position of 9000 counts as outside and
            // seeks back to 2000.
            if (player.currentPosition !in startMs..<endMs) seekTo(startMs)
            player.play()
        }
    }

    fun pause() = player.pause()

    /**
     * After release the player cannot be used again, so this view's player calls are not valid
     * afterwards.
     */
    fun release() {
        player.stop()
        player.release()
    }

    /**
     * Seeks the player and moves the middle thumb together, so the two do not drift apart.
     */
    fun seekTo(position: Long) {
        player.seekTo(position)
        setSeekBarProgressFromDuration(position)
    }

    /**
     * Runs once from init. Calling it again would register the range listener and click handlers
     * twice.
     */
    fun setupListeners() {
        binding.apply {
            (rangeSeekBar as RangeSeekBarView).addRangeChangeListener(RangeChangeListener(this@VideoTrimmerView))
            sliderContainer.throttleClick { toggleMute(it) }
            playerView.throttleClick { togglePlayback() }
            saveButton.throttleClick { togglePlayback() }
            previewImage.throttleClick { TrimmerClickListener(this@VideoTrimmerView, 3)(it) }
        }
    }

    private fun startCleanExo() {
        player.stop()
    }

    fun toggleMute(it: View) {
        // The view's selected state doubles as the unmuted flag: selected sets volume 1,
        // unselected sets volume 0.
        it.isSelected = !it.isSelected
        if (it.isSelected) player.volume = 1f else player.volume = 0f
    }

    /**
     * If the selection covers the whole reported duration, the original URI is returned with no
     * re-encoding. Otherwise the bounds are copied into locals before switching to the IO
     * dispatcher. This way, later changes from the seek bar cannot alter a trim that is already
     * running.
     */
    suspend fun trimVideo(): Uri? = if (endMs - startMs == player.duration) videoUri else {
        val start = startMs
        val end = endMs
        val path = videoUri?.path.orEmpty()
        val output = MediaUtils.createTempVideoFile(context).path
        withContext(Dispatchers.IO) {
            MediaUtils.trimVideo(
                startMs = start,
                endMs = end,
                path = path,
                output = output
            )
        }
    }

    fun resetSeekRange() {
        startMs = 0L
        // The range starts at 0 and is capped by maxDurationMs. For a 40000 ms video with a 15000
        // ms cap, endMs is 15000 and the bar gets 0 and 0.375.
        endMs = minOf(videoDuration, maxDurationMs)
        (binding.rangeSeekBar as RangeSeekBarView).setStartEndValue(
            startMs.toFloat() / videoDuration,
            endMs.toFloat() / videoDuration
        )
        binding.rangeSeekBar.invalidate()
        invalidate()
    }

    /**
     * Stores the source for trimVideo, prepares the player, and hands the same URI to the timeline
     * view for its display.
     */
    fun setVideoUri(uri: Uri) {
        this.videoUri = uri
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
        (binding.timeline as TimeLineView).setVideo(uri)
    }
}
