/*
 * Waits half a second, then passes the fragment manager and the id to l_2.n0, but only if the
 * current UI state has a name-image config with a non-null id.
 */
package app.painting

import kotlinx.coroutines.delay
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity

internal suspend fun AssetPickerActivity.delayedDialogShower() {
    delay(500)
    viewModel.uiState.value.nameImageConfig?.let { nameImageConfig ->
        nameImageConfig.id?.let { id ->
            kotlin.jvm.internal.l_2.n0(supportFragmentManager, id)
        }
    }
}
