/*
 * Waits half a second, then dismisses the tab at the stored index if the tab bar returns one for
 * it.
 */
package app.editor

import ixvelio.app.remove.screen.editor.MainEditorActivity

class DelayedDismiss(
    private val activity: MainEditorActivity,
    private val index: Int?
) {
    suspend operator fun invoke() {
        kotlinx.coroutines.delay(500)
        activity.binding.tabs.getTab(index)?.dismiss()
    }
}
