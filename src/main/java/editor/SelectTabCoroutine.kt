package editor

import ixvelio.app.remove.screen.editor.MainEditorActivity
import kotlinx.coroutines.CoroutineScope

/** Selects the editor tab at [tabIndex] once the activity is running. */
class SelectTabCoroutine(
    private val activity: MainEditorActivity,
    private val tabIndex: Int,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val tabLayout = activity.binding.tabLayout
        tabLayout.selectTab(tabLayout.getTabAt(tabIndex), true)
    }
}
