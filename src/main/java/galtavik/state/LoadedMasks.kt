/*
 * Mask states: idle, processing, failed, or loaded with an acne mask and an optional whitening
 * mask.
 */
package galtavik.state

import android.graphics.Bitmap

sealed class MaskUiState {
    object Idle : MaskUiState()
    object Processing : MaskUiState()
    data class Loaded(
        val acneMask: Bitmap,
        val whiteningMask: Bitmap?
    ) : MaskUiState()
    object Failed : MaskUiState()
}
