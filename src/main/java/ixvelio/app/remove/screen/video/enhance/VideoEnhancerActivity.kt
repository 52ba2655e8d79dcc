package ixvelio.app.remove.screen.video.enhance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.databinding.ActivityVideoEnhancerBinding
import app.remove.scan.ConfigRepository
import app.remove.ui2.BaseActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.EnhanceVideoTask
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The video enhancer's task screen: follows one task (the "video_task" extra) in the database,
 * from upload to the enhanced result.
 */
class VideoEnhancerActivity : BaseActivity() {
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityVideoEnhancerBinding.inflate(layoutInflater) }
    private val repository: ConfigRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.closeButton.setOnClickListener { finish() }
        val taskId = intent.getParcelableExtra<EnhanceVideoTask>("video_task")?.taskId ?: return
        lifecycleScope.launch {
            repository.dao.observeAllTasks().collect { tasks -> tasks.find { it.taskId == taskId }?.let(::showTask) }
        }
    }

    fun showTask(task: EnhanceVideoTask) {
        binding.statusText.setText(
            when {
                task.isFailedAITask() -> R.string.video_enhancer_status_failed
                task.isCompleted() -> R.string.video_enhancer_completed_notification_title
                task.isVideoUploaded() -> R.string.video_enhancer_status_processing
                else -> R.string.video_enhancer_status_uploading
            }
        )
        binding.qualityText.text = task.getQualityTitle()
        // A completed task's result is fetched once; the save button waits for the local copy.
        if (task.isCompleted() && !task.isResultVideoDownloaded() && downloading.add(task.taskId)) {
            lifecycleScope.launch { if (repository.downloadResult(task) == null) downloading.remove(task.taskId) }
        }
        binding.saveButton.isEnabled = task.isResultVideoDownloaded()
        binding.saveButton.setOnClickListener { lifecycleScope.launch { repository.exportInBackground(task.enhancePath!!) } }
    }

    private val downloading = mutableSetOf<String>()

    companion object {
        const val REQUEST_CODE = 1012

        @JvmStatic
        fun createIntent(context: Context, task: EnhanceVideoTask): Intent =
            Intent(context, VideoEnhancerActivity::class.java).putExtra("video_task", task)
    }
}
