/*
 * Full-screen dialog that the user cannot dismiss by cancelling; it uploads a video enhancement
 * task passed in its arguments and lets the user retry or cancel it. onViewCreated copies the task
 * into the view model's taskState. For a new task without an id, it also fetches the messaging
 * token and passes it to setupWs. bindObservers turns uploadState into progress, task and
 * push-state updates. The action button reads the progress state to choose between retry and
 * cancel.
 */
package app.melrotia

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.DialogVideoUploadBinding
import app.flow.collectOnView
import app.network.AppResult
import app.remove.ui2.BaseFragment
import app.util.setClick
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.EnhanceVideoTask

class VideoUploadDialog : BaseFragment() {
    override val viewModel: MelroTiaViewModel by bindActivityViewModel()
    private lateinit var binding: DialogVideoUploadBinding
    /**
     * Read from the "video_task" argument; onViewCreated throws if it is absent.
     */
    private val inputTask by args<EnhanceVideoTask>("video_task")

    fun taskViewModel() = viewModel

    override fun getTheme() = R.style.DimBackgroundDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
        = UploadDialogDialog(requireContext(), R.style.DimBackgroundDialog)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogVideoUploadBinding.inflate(inflater, null, false)
        isCancelable = false
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The dialog exists by this point, so stretching its window here makes it fill the screen.
        val dialog = dialog ?: return
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val inputTask = requireNotNull(inputTask)
        viewModel.taskState.update { inputTask }
        with(viewModel){
            val curInputTask = taskState.value
            // Only a task that is neither completed nor given an id yet opens the connection; a
            // failed token fetch skips it without notice.
            if(!curInputTask.isCompleted && curInputTask.taskId.isBlank()){
                FirebaseMessaging.getInstance().token.addOnCompleteListener {
                    if (!it.isSuccessful) return@addOnCompleteListener
                    setupWs(it.result)
                }
            }
        }
        binding.btnAction.setClick {
            when (viewModel.progressState.value) {
                is MelroTiaViewModel.Result.Error -> {
                    val curTask = viewModel.findCurrentTask()
                    // Retry needs the task to be marked PUSH_QUEUED, which the upload error branch
                    // in bindObservers does.
                    if (curTask.taskKind != VideoTaskKind.PUSH_QUEUED) return@setClick
                    viewModel.uploadVideo(curTask.conversionTaskBridge!!)
                    viewModel.updateProgressState(MelroTiaViewModel.Result.Loading)
                }

                else -> {
                    // The current task is changed in place and assigned back; the uploadState
                    // observer reads taskState.value and lets CANCELED tasks through.
                    viewModel.taskState.value = viewModel.taskState.value.apply {
                        taskKind = VideoTaskKind.CANCELED

                    }
                }
            }
        }
        Bundle().run {
            Firebase.analytics.logEvent("VIDEO_ENHANCER_UPLOAD_LAUNCH", this)
        }
    }

    override fun bindObservers() {
        super.bindObservers()
        viewModel.uploadState.collectOnView(viewLifecycleOwner) {
            val curInputTask = viewModel.taskState.value.takeIf {
                // Events are ignored for completed tasks and for tasks that have neither an id nor
                // a CANCELED kind.
                !it.isCompleted && (!it.taskId.isNullOrBlank() || it.taskKind == VideoTaskKind.CANCELED)
            } ?: return@collectOnView
            when(it) {
                is AppResult.Error -> {
                    viewModel.updateProgressState(MelroTiaViewModel.Result.Error(it.exception))
                    viewModel.updatePushState(viewModel.findCurrentTask().taskId, VideoTaskKind.PUSH_QUEUED)
                }
                is AppResult.Idle -> {}
                is AppResult.Loading -> viewModel.updateProgressState(MelroTiaViewModel.Result.Loading)
                is AppResult.Success -> {
                    // On success the returned task replaces the stored one before the current
                    // task's id is marked PUSH_REQUESTED.
                    it.data
                        .also(viewModel::updateTaskState)
                    viewModel.updatePushState(viewModel.findCurrentTask().taskId, VideoTaskKind.PUSH_REQUESTED)
                }
            }
        }
    }

}
