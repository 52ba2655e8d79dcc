package trimmer

/** The video enhancer's output qualities that QualitySelectionView offers: full HD and 2K. */
enum class AppliedLutState {
    QUALITY_FHD,
    QUALITY_2K,
}
