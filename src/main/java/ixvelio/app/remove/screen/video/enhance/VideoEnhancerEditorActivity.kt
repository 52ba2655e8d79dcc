package ixvelio.app.remove.screen.video.enhance

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.databinding.ActivityVideoEnhancerEditorBinding
import app.network.auth.safeApiCall
import app.remove.scan.ConfigRepository
import app.remove.ui2.BaseActivity
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.network.model.EnhanceVideoTaskResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.MediaUtils
import org.koin.android.ext.android.inject
import trimmer.AppliedLutState
import java.util.UUID

/**
 * The video enhancer's editor: opened on a video (the intent data), it creates an enhance task on
 * the backend, keeps it and hands its upload to the background work, then shows the task. The
 * trimmer shows the video and the part chosen on its range bar (at most 15 s) is what the task
 * uploads.
 */
class VideoEnhancerEditorActivity : BaseActivity() {
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityVideoEnhancerEditorBinding.inflate(layoutInflater) }
    private val repository: ConfigRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.closeButton.setOnClickListener { finish() }
        binding.videoTrimmer.tooltipVisible = true
        intent.data?.let { binding.videoTrimmer.setVideoUri(it) }
        // The quality picked in QualitySelectionView is the task's: "2K" or "HD" (the backend's names).
        binding.enhanceButton.setOnClickListener {
            val quality = if (binding.qualitySelection.currentQuality == AppliedLutState.QUALITY_2K) "2K" else "HD"
            lifecycleScope.launch { createTask(quality) }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.videoTrimmer.pause()
    }

    override fun onDestroy() {
        binding.videoTrimmer.release()
        super.onDestroy()
    }

    suspend fun createTask(quality: String) {
        val picked = intent.data ?: return
        showLoadingDialog()
        // The chosen range, or the whole video when the trimmer can't cut it.
        val video = binding.videoTrimmer.trimVideo() ?: picked
        // The worker uploads from a file of its own, so the picked video is copied first.
        val copy = withContext(Dispatchers.IO) {
            MediaUtils.createTempVideoFile(this@VideoEnhancerEditorActivity).also { file ->
                contentResolver.openInputStream(video)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }
        when (val result = safeApiCall { repository.remoteService.createEnhanceVideoTask(quality) }) {
            is CustomResult.Success -> {
                val response = result.data as EnhanceVideoTaskResponse
                val task = EnhanceVideoTask(
                    taskId = response.taskId.orEmpty(),
                    signedUrl = response.signedUrl,
                    originPath = android.net.Uri.fromFile(copy).toString(),
                    quality = quality,
                    createdAt = System.currentTimeMillis(),
                    uploadedVideoLocalUUID = UUID.randomUUID().toString(),
                    status = response.status,
                )
                repository.enhanceVideo(task)
                dismissLoadingDialog()
                startActivity(VideoEnhancerActivity.createIntent(this, task))
                finish()
            }
            is CustomResult.Error -> {
                withContext(Dispatchers.IO) { copy.delete() }
                dismissLoadingDialog()
                showApiErrorDialog()
            }
        }
    }
}
