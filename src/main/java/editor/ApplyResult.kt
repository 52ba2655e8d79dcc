package editor

/** What applying a template needs next: a cut-out first, more photos, or the layer editor. */
enum class ApplyResult { REMOVE_BACKGROUND, IMAGE_PICKER, LAYER_EDITOR }
