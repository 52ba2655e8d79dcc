package ixvelio.app.remove.screen.base

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.error.ErrorState

/**
 * An error popup with its own texts and icon, each a resource id or null when left out.
 */
open class ErrorDialogState(
    @StringRes val titleRes: Int?,
    @StringRes val messageRes: Int?,
    @DrawableRes val iconRes: Int?
) : ErrorState {
    override fun getIcon(): Int? = iconRes

    override fun getTitle(): Int? = titleRes

    override fun getBody(): Int? = messageRes

    override fun getRetryText(): Int? = null

    override fun getCloseText(): Int? = null
}
