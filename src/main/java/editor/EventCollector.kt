package editor

import android.widget.Toast
import ixvelio.app.remove.screen.editor.MainEditorActivity
import kotlinx.coroutines.flow.FlowCollector

/** One-off events of the editor view model: a message resource or text is shown as a toast. */
class EventCollector(
    private val activity: MainEditorActivity,
    private val kind: Int,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (value) {
            is Int -> Toast.makeText(activity, value, Toast.LENGTH_SHORT).show()
            is String -> Toast.makeText(activity, value, Toast.LENGTH_SHORT).show()
        }
    }
}
