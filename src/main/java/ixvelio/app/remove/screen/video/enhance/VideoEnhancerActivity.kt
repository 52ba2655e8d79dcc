package ixvelio.app.remove.screen.video.enhance

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import app.databinding.ActivityVideoEnhancerBinding
import android.widget.Toast
import app.melrotia.CollectTasksCoroutine
import app.melrotia.EnhancerUiObserver
import app.melrotia.LoadPlaceholderCoroutine
import app.melrotia.MelroTiaViewModel
import app.melrotia.SaveClickAction
import app.remove.enhance.LifecycleStopCoroutine
import kotlinx.coroutines.CoroutineScope
import app.melrotia.SaveVideoResultDialogFragment
import app.melrotia.VideoTaskKind
import app.melrotia.VideoUploadDialog
import app.video.trimmer.ViewMode
import app.remove.ui2.BaseActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.EnhanceVideoTask
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.map
import ixvelio.app.remove.data.SaveImageResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * The video enhancer's task screen: follows one task (the "video_task" extra) through
 * MelroTiaViewModel, from upload (VideoUploadDialog, until the video is up) to the enhanced result.
 * While resumed the view model polls the task; a task given up in the upload dialog closes it.
 */
class VideoEnhancerActivity : BaseActivity() {
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityVideoEnhancerBinding.inflate(layoutInflater) }
    override val viewModel: MelroTiaViewModel by viewModel()

    /** The last lifecycle event, which LifecycleStopCoroutine reads. */
    private val lifecycleEvent = mutableStateOf(Lifecycle.Event.ON_ANY)

    /** Runs once when a screen started for a result comes back with RESULT_OK (EnhanceResultCallback). */
    var enhancerController: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.closeButton.setOnClickListener { finish() }
        // The player opens in compare mode, so the selector starts there too.
        binding.viewModeSelector.setSelection(ViewMode.COMPARE)
        binding.viewModeSelector.setOnOptionChangeListener { _, mode -> binding.videoSlider.setMode(mode) }
        val task = intent.getParcelableExtra<EnhanceVideoTask>("video_task") ?: return
        if (savedInstanceState == null) {
            viewModel.start(task)
            if (!task.isVideoUploaded() && !task.isCompleted()) {
                VideoUploadDialog().apply { arguments = bundleOf("video_task" to task) }.show(supportFragmentManager, UPLOAD_DIALOG)
            }
        }
        lifecycleScope.launch { viewModel.taskState.collect { if (it.taskId.isNotBlank()) showTask(it) } }
        lifecycleScope.launch { viewModel.savedVideo.collect { it?.let(::showSaved) } }
        // The save button shows the day's remaining saves, and the reach-limit row once they are used up.
        lifecycleScope.launch { viewModel.result.map { it.remainingEnhanceVideo }.collect { EnhancerUiObserver(this@VideoEnhancerActivity, 2)(it) } }
        // A task the upload has put up and the backend processes is read again once.
        lifecycleScope.launch { CollectTasksCoroutine(viewModel)() }
        // The original's first frame stands in for the result until the result plays.
        lifecycleScope.launch { LoadPlaceholderCoroutine(task, this@VideoEnhancerActivity)() }
        lifecycleScope.launch {
            viewModel.pushStates.collect { if (it[viewModel.taskId()] == VideoTaskKind.CANCELED) finish() }
        }
        // Each lifecycle event runs LifecycleStopCoroutine: a resume starts the poll, a pause cancels it.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            lifecycleEvent.value = event
            lifecycleScope.launch(block = LifecycleStopCoroutine(viewModel, lifecycleEvent, null) as suspend CoroutineScope.() -> Unit)
        })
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
        // The upload dialog stays until the video is up.
        if (task.isVideoUploaded() || task.isCompleted()) {
            (supportFragmentManager.findFragmentByTag(UPLOAD_DIALOG) as? VideoUploadDialog)?.dismissAllowingStateLoss()
        }
        // A completed task's result is fetched once; the save button waits for the local copy.
        if (task.isCompleted() && !task.isResultVideoDownloaded()) viewModel.onTaskCompleted()
        binding.btnSave.isEnabled = task.isResultVideoDownloaded()
        // Once the result is here the player shows it beside the original, once (EnhancerUiObserver: compare mode, save on).
        if (task.isResultVideoDownloaded() && !binding.videoSlider.isVisible) {
            binding.viewModeSelector.isVisible = true
            binding.videoSlider.isVisible = true
            EnhancerUiObserver(this, 1)(task)
        }
        // Playback stops before the video is saved or a gate opens: premium saves, a free user meets the daily limit or the tier picker.
        binding.btnSave.setOnClick { if (binding.btnSave.isEnabled) SaveClickAction(this, 1)() }
    }

    /** Once the result is in the gallery: a toast, the save button off, and the save sheet on the saved video. */
    private fun showSaved(uri: Uri) {
        viewModel.savedVideo.value = null
        // The save button goes off and the saved message shows (EnhancerUiObserver 0).
        EnhancerUiObserver(this, 0)(SaveImageResult(uri, uri))
        if (supportFragmentManager.findFragmentByTag(SAVE_SHEET) == null) {
            SaveVideoResultDialogFragment().apply { arguments = bundleOf("data" to uri) }.show(supportFragmentManager, SAVE_SHEET)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.videoSlider.pausePlayers()
    }

    override fun onDestroy() {
        binding.videoSlider.releasePlayers()
        super.onDestroy()
    }

    companion object {
        const val REQUEST_CODE = 1012
        const val UPLOAD_DIALOG = "VideoUploadDialog"
        const val SAVE_SHEET = "SaveVideoResultDialogFragment"

        @JvmStatic
        fun createIntent(context: Context, task: EnhanceVideoTask): Intent =
            Intent(context, VideoEnhancerActivity::class.java).putExtra("video_task", task)
    }
}
