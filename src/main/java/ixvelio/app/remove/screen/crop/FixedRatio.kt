/*
 * A crop item with a fixed width-to-height ratio, labelled "X:Y", so 16 and 9 give "16:9".
 */
package ixvelio.app.remove.screen.crop

import android.content.Context
import androidx.annotation.DrawableRes

data class FixedRatio(
    private val id: String,
    @DrawableRes
    private val iconRes: Int,
    val aspectRatioX: Int,
    val aspectRatioY: Int,
) : CropItem(id, -1, iconRes) {

    override fun iconResId(): Int = iconRes

    override fun label(context: Context): String = "$aspectRatioX:$aspectRatioY"

    override fun ratioId(): String = id
}
