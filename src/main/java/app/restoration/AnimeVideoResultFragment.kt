/*
 * Plays the restored video in an ExoPlayer attached to the layout's PlayerView. onCreateView finds
 * the thumbnail, its background and the PlayerView, stores them in a FlowStateHolder, and throws
 * if any is missing. onStart builds a new player and onStop releases it, and fields carry the
 * position, item index and play-when-ready flag between them so playback resumes where it stopped.
 * onViewCreated starts a ResultObserver and tells the shared view model that the video tab exists.
 */
package app.restoration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.coroutines.AppBridge
import app.databinding.FlowStateHolder
import app.util4.ViewBindings
import ixvelio.app.remove.R

class AnimeVideoResultFragment : Fragment(R.layout.fragment_anime_video_result) {
    /**
     * Non-null only between onStart and onStop.
     */
    private var player: ExoPlayer? = null
    private val viewModel by activityViewModels<RestorationViewModel>()
    private var binding: FlowStateHolder? = null
    /**
     * These three fields outlive each player: onStop writes them and onStart reads them.
     */
    private var playWhenReady = true
    private var resumeWindowIndex = 0
    private var resumePosition = 0L

    /**
     * Throws if called before onCreateView or after onDestroyView, because binding is null then.
     */
    fun requireBinding(): FlowStateHolder = requireNotNull(binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also { v ->
            binding = FlowStateHolder(
                thumbnail = ViewBindings.findDescendantById(R.id.thumbnail, v) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            v.resources.getResourceName(
                                R.id.thumbnail
                            )
                        }"
                    ),
                thumbnailBackground = ViewBindings.findDescendantById(R.id.thumbnail_background, v)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            v.resources.getResourceName(
                                R.id.thumbnail_background
                            )
                        }"
                    ),
                timing = ViewBindings.findDescendantById(R.id.videoView, v) as PlayerView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ${
                            v.resources.getResourceName(
                                R.id.videoView
                            )
                        }"
                    )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, requireBinding fails, so delayed callers such as DelayedPlayerHider must not
        // run once the view is gone.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        player?.play()
    }

    override fun onStart() {
        super.onStart()
        (requireBinding().timing as PlayerView)
            .setControllerAutoShow(false)
            .let { ExoPlayer.Builder(requireContext()).build() }
            .also { (requireBinding().timing as PlayerView).player = it }
            .also {
                it.playWhenReady = playWhenReady
                // On the first start these are 0 and 0L, so playback begins at the start of the
                // first item.
                it.seekTo(
                    resumeWindowIndex,
                    resumePosition
                )
                it.addListener(PlaybackListener(this@AnimeVideoResultFragment))
            }
            .also { player = it }
    }

    override fun onStop() {
        super.onStop()
        player?.also {
            resumePosition = it.currentPosition
            resumeWindowIndex = it.currentMediaItemIndex
            playWhenReady = it.playWhenReady
            it.release()
        }
        // Cleared so that onPause and onResume do nothing until onStart builds a new player.
        player = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppBridge.launchInView(this, ResultObserver(this@AnimeVideoResultFragment))
        viewModel.onVideoTabCreated()
    }
}
