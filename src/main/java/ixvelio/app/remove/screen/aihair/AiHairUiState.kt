/*
 * Immutable snapshot of the AI hair screen that the activity renders; every field has a default,
 * so AiHairUiState() is the empty starting state.
 */
package ixvelio.app.remove.screen.aihair

import android.graphics.Bitmap
import ixvelio.app.remove.data.AIHairStyle
import ixvelio.app.remove.screen.aiart.Category
import app.error.ProgressLoadingState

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
) {
    /**
     * Holds the mask-driven copy used by Java code.
     */
    companion object {
        /**
         * The copy the Java callers make: a set bit of [mask] keeps that field of [state] (bit n is
         * the n-th field; selectedCategory, bit 1, and the fields after isProUser are always kept).
         */
        @JvmStatic
        fun copy(
            state: AiHairUiState,
            styles: List<AIHairStyle>?,
            selectedStyle: AIHairStyle?,
            results: List<HairItem>?,
            currentResult: HairItem?,
            originalImagePath: String?,
            imageId: String?,
            progressLoading: ProgressLoadingState?,
            showRefreshTooltip: Boolean,
            hasError: Boolean,
            retryAfter: Long?,
            availableSaveCount: Int?,
            isLoadingStyle: Boolean,
            isLoadStyleFailed: Boolean,
            isProUser: Boolean,
            mask: Int,
        ): AiHairUiState = state.copy(
            styles = if (mask and 1 != 0 || styles == null) state.styles else styles,
            selectedStyle = if (mask and 4 != 0) state.selectedStyle else selectedStyle,
            results = if (mask and 8 != 0 || results == null) state.results else results,
            currentResult = if (mask and 16 != 0) state.currentResult else currentResult,
            originalImagePath = if (mask and 32 != 0 || originalImagePath == null) state.originalImagePath else originalImagePath,
            imageId = if (mask and 64 != 0 || imageId == null) state.imageId else imageId,
            progressLoading = if (mask and 128 != 0) state.progressLoading else progressLoading,
            showRefreshTooltip = if (mask and 256 != 0) state.showRefreshTooltip else showRefreshTooltip,
            hasError = if (mask and 512 != 0) state.hasError else hasError,
            retryAfter = if (mask and 1024 != 0) state.retryAfter else retryAfter,
            availableSaveCount = if (mask and 2048 != 0) state.availableSaveCount else availableSaveCount,
            isLoadingStyle = if (mask and 4096 != 0) state.isLoadingStyle else isLoadingStyle,
            isLoadStyleFailed = if (mask and 8192 != 0) state.isLoadStyleFailed else isLoadStyleFailed,
            isProUser = if (mask and 16384 != 0) state.isProUser else isProUser,
        )
    }
}
