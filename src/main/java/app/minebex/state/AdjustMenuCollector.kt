/*
 * Collects the view model's adjust items on the activity and forwards each emitted list to the
 * bottom adjust menu through AdjustsCollector.
 */
package app.minebex.state

import app.editor.AdjustsCollector
import ixvelio.app.remove.screen.minebex.MineBexActivity

internal suspend fun MineBexActivity.collectAdjustMenu() {
    viewModel.adjustItems.collect(AdjustsCollector(binding.bottomMenu.adjustMenu, 1))
}
