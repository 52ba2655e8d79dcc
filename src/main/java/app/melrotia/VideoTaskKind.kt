package app.melrotia

import ixvelio.app.remove.network.model.EnhanceVideoTask
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Where a task's push stands: queued while its upload waits for a retry, requested once the video
 * is up and the push that marks it done is awaited, canceled when the user gave it up.
 */
enum class VideoTaskKind {
    PUSH_QUEUED,
    PUSH_REQUESTED,
    CANCELED;

    companion object {
        private val kinds = MutableStateFlow<Map<String, VideoTaskKind>>(emptyMap())

        /** Every task's push state by task id (a task not yet created keys ""). */
        val all: StateFlow<Map<String, VideoTaskKind>> = kinds.asStateFlow()

        fun of(taskId: String): VideoTaskKind? = kinds.value[taskId]

        fun set(taskId: String, kind: VideoTaskKind?) {
            kinds.update { if (kind == null) it - taskId else it + (taskId to kind) }
        }
    }
}

/** The task's push state, kept by task id. */
var EnhanceVideoTask.taskKind: VideoTaskKind?
    get() = VideoTaskKind.of(taskId)
    set(value) = VideoTaskKind.set(taskId, value)

val EnhanceVideoTask.isCompleted: Boolean
    get() = isCompleted()

/** The video the task converts: what a retried upload sends again. */
val EnhanceVideoTask.conversionTaskBridge: String?
    get() = originPath
