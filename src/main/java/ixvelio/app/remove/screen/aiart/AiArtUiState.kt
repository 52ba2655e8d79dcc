/*
 * Holds the screen's immutable state: loaded style categories, the chosen category and style,
 * transform results, progress and error flags, and the user's pro status. Every field is a val, so
 * each change builds a new instance, either through the generated data-class copy or through the
 * companion copy that takes a bit mask. The secondary constructor gives the starting state for one
 * image path.
 */
package ixvelio.app.remove.screen.aiart

import ixvelio.app.remove.data.AnimeEffect
import app.error.ProgressLoadingState

/**
 * Field order matters, because the companion mask bits follow it: styleCategories is 1,
 * selectedCategory 2, selectedStyle 4, up to isProUser at 8192.
 */
data class AiArtUiState constructor(

    val styleCategories: List<Category>,

    val selectedCategory: Category?,

    val selectedStyle: AnimeEffect?,

    val results: List<AnimeMediaResult>,

    val currentResult: AnimeMediaResult?,

    val originalImagePath: String,

    val imageId: String,

    val progressLoading: ProgressLoadingState?,

    val showRefreshTooltip: Boolean,

    val hasError: Boolean,

    val retryAfter: Long?,

    val isLoadingStyle: Boolean,

    val isLoadStyleFailed: Boolean,

    val isProUser : Boolean,

    val shouldHideCloseDialogButtons: Boolean = false,
) {
    /** The styles of the selected category, or of the first one while none is selected. */
    val styles: List<AnimeEffect> get() = (selectedCategory ?: styleCategories.firstOrNull())?.effects.orEmpty()

    /**
     * This is null while no style is selected, and otherwise it is the chosen effect's styleId.
     */
    val selectedStyleId: String? get() = selectedStyle?.styleId

    /**
     * Starting state has empty lists, null selections and progress, false flags and an empty
     * imageId, so styles is empty until categories arrive.
     */
    constructor(originalImagePath : String) : this(
       styleCategories = emptyList(), selectedCategory = null,
            selectedStyle = null, results = emptyList(), currentResult = null, originalImagePath = originalImagePath,
            imageId = "", progressLoading = null, showRefreshTooltip =  false,
            hasError = false,retryAfter = null, isLoadingStyle = false,
            isLoadStyleFailed = false, isProUser = false
    )

    /**
     * Example: with mask 1 and new results, the old categories are kept and the results are
     * replaced. Every other field whose bit is clear takes its argument, even when that argument
     * is null, as with selectedCategory. So a caller must set bits for the fields it wants left
     * alone. A null styleCategories, results or imageId still falls back to the state's value.
     */
    companion object {
        /**
         * The copy the Java callers make: a set bit of [mask] keeps that field of [state] (bit n is
         * the n-th field; originalImagePath, bit 5, and shouldHideCloseDialogButtons are always kept).
         */
        @JvmStatic
        fun copy(
            state: AiArtUiState,
            styleCategories: List<Category>?,
            selectedCategory: Category?,
            selectedStyle: AnimeEffect?,
            results: List<AnimeMediaResult>?,
            currentResult: AnimeMediaResult?,
            imageId: String?,
            progressLoading: ProgressLoadingState?,
            showRefreshTooltip: Boolean,
            hasError: Boolean,
            retryAfter: Long?,
            isLoadingStyle: Boolean,
            isLoadStyleFailed: Boolean,
            isProUser: Boolean,
            mask: Int,
        ): AiArtUiState = state.copy(
            styleCategories = if (mask and 1 != 0 || styleCategories == null) state.styleCategories else styleCategories,
            selectedCategory = if (mask and 2 != 0) state.selectedCategory else selectedCategory,
            selectedStyle = if (mask and 4 != 0) state.selectedStyle else selectedStyle,
            results = if (mask and 8 != 0 || results == null) state.results else results,
            currentResult = if (mask and 16 != 0) state.currentResult else currentResult,
            imageId = if (mask and 64 != 0 || imageId == null) state.imageId else imageId,
            progressLoading = if (mask and 128 != 0) state.progressLoading else progressLoading,
            showRefreshTooltip = if (mask and 256 != 0) state.showRefreshTooltip else showRefreshTooltip,
            hasError = if (mask and 512 != 0) state.hasError else hasError,
            retryAfter = if (mask and 1024 != 0) state.retryAfter else retryAfter,
            isLoadingStyle = if (mask and 2048 != 0) state.isLoadingStyle else isLoadingStyle,
            isLoadStyleFailed = if (mask and 4096 != 0) state.isLoadStyleFailed else isLoadStyleFailed,
            isProUser = if (mask and 8192 != 0) state.isProUser else isProUser,
        )
    }
}
