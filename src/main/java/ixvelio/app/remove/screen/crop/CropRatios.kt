/*
 * Holds the fixed list of crop options the menu offers, in display order, with free crop first and
 * six fixed ratios after it.
 */
package ixvelio.app.remove.screen.crop

import ixvelio.app.remove.R

/**
 * The crop options the menu offers; Custom (free crop) is the default.
 */
object CropRatios {
    object Custom : CropItem("custom", R.string.crop_preset_free, R.drawable.ic_crop_ratio)

    /**
     * Default and defaultRatio are the same Custom object, so either can be compared by identity
     * with it.
     */
    val Default: CropItem = Custom
    val defaultRatio: CropItem = Custom

    val all: List<CropItem> = listOf(
        Custom,
        FixedRatio("1_1", R.drawable.ic_crop_ratio, 1, 1),
        FixedRatio("4_5", R.drawable.ic_crop_ratio, 4, 5),
        FixedRatio("3_4", R.drawable.ic_crop_ratio, 3, 4),
        FixedRatio("4_3", R.drawable.ic_crop_ratio, 4, 3),
        FixedRatio("9_16", R.drawable.ic_crop_ratio, 9, 16),
        FixedRatio("16_9", R.drawable.ic_crop_ratio, 16, 9),
    )
}
