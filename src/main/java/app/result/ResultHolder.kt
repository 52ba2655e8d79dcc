package app.result

/**
 * Remaining daily uses of the limited services; null when no limit applies or none is loaded.
 */
data class ResultHolder(
    val remainingEnhanceVideo: Int?,
    val remainingEditorPreview: Int?
)
