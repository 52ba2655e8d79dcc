package ixvelio.app.remove.screen.aiart

import ixvelio.app.remove.data.AnimeEffect
import app.error.ProgressLoadingState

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

    val selectedStyleId: String? get() = selectedStyle?.styleId

    /**
     * Builds the starting state for a given image: no categories, selection, results or error, and
     * an empty imageId until one is assigned.
     */
    constructor(originalImagePath : String) : this(
       styleCategories = emptyList(), selectedCategory = null,
            selectedStyle = null, results = emptyList(), currentResult = null, originalImagePath = originalImagePath,
            imageId = "", progressLoading = null, showRefreshTooltip =  false,
            hasError = false,retryAfter = null, isLoadingStyle = false,
            isLoadStyleFailed = false, isProUser = false
    )
}
