/*
 * Saves a collapsed flag equal to the inverse of the current UI state's visibility.
 */
package app.removeobject

import app.coroutines.AppBridge
import removeobject.RemoveObjectViewModel

internal suspend fun RemoveObjectViewModel.syncCollapsedState() {
    val initialCollapsed = !uiStateFlow.value.isVisible
    AppBridge.saveCollapsed(initialCollapsed)
}
