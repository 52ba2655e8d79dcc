package app.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.EnhanceVideoTask

/**
 * Written from its caller (app.compose.editor.TaskItemContentCallback kind 1, one card per video
 * task, called with a null modifier and a null third argument): the task's quality and its status,
 * worded as VideoEnhancerActivity.showTask words it; a tap runs [onClick].
 */
@Composable
fun VideoTaskCard(modifier: Modifier?, task: EnhanceVideoTask, progress: Int?, onClick: () -> Unit) {
    Column((modifier ?: Modifier).fillMaxWidth().clickable(onClick = onClick).padding(12.dp)) {
        Text(task.getQualityTitle())
        val status = when {
            task.isFailedAITask() -> R.string.video_enhancer_status_failed
            task.isCompleted() -> R.string.video_enhancer_completed_notification_title
            task.isVideoUploaded() -> R.string.video_enhancer_status_processing
            else -> R.string.video_enhancer_status_uploading
        }
        Text(stringResource(status) + (progress?.let { " $it%" } ?: ""))
    }
}
