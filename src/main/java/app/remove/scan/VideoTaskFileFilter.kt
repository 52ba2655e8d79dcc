package app.remove.scan

import ixvelio.app.remove.network.model.EnhanceVideoTask
import java.io.File
import java.io.FileFilter

/**
 * Picks the entries under filesDir/video_enhancer that no stored task refers to: an entry is kept
 * when its name is a task's id or upload uuid, or when a task's local video lies inside it.
 */
class VideoTaskFileFilter(private val tasks: List<EnhanceVideoTask>) : FileFilter {
    override fun accept(file: File): Boolean = tasks.none { task ->
        file.name == task.taskId ||
            file.name == task.uploadedVideoLocalUUID ||
            task.originPath?.let { File(it).absolutePath.startsWith(file.absolutePath) } == true
    }
}
