package ixvelio.app.remove.screen.aihair

import android.graphics.Bitmap
import ixvelio.app.remove.data.AIHairStyle
import ixvelio.app.remove.screen.aiart.Category
import app.error.ProgressLoadingState

/**
 * Defaults hold until the view model fills them in. A null currentResult means there is nothing to
 * show or save. isProUser starts false, so premium gating applies until then.
 */
data class AiHairUiState(
    val styles: List<AIHairStyle> = emptyList(),
    val selectedCategory: Category? = null,
    val selectedStyle: AIHairStyle? = null,
    val results: List<HairItem> = emptyList(),
    val currentResult: HairItem? = null,
    val originalImagePath: String = "",
    val imageId: String = "",
    val progressLoading: ProgressLoadingState? = null,
    val showRefreshTooltip: Boolean = false,
    val hasError: Boolean = false,
    val retryAfter: Long? = null,
    val availableSaveCount: Int? = null,
    val isLoadingStyle: Boolean = false,
    val isLoadStyleFailed: Boolean = false,
    val isProUser: Boolean = false,
    val sourceBitmap: Bitmap? = null,
    val isProcessingFinished: Boolean = false,
)
