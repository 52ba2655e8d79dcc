package ixvelio.app.remove.screen.crop

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A crop option in the menu: an id, a label (a string resource, or -1 when the subclass builds it)
 * and an icon.
 */
abstract class CropItem(
    private val itemId: String,
    @StringRes private val labelRes: Int,
    @DrawableRes private val icon: Int,
) {
    open fun iconResId(): Int = icon

    open fun label(context: Context): String = context.getString(labelRes)

    open fun ratioId(): String = itemId
}
