package ixvelio.app.remove.screen.skywizard

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import kotlinx.coroutines.flow.update

/**
 * Computes a color from the given drawable's bitmap and stores it in [SkyWizardUiState.tintColor].
 */
suspend fun SkyWizardViewModel.tintJob(drawable: Drawable) {
    // Throws ClassCastException for any drawable that is not a BitmapDrawable, and it is not
    // caught here.
    val finalColor = settings.averageColor((drawable as BitmapDrawable).bitmap)
    uiState.update { it.copy(tintColor = finalColor) }
}
