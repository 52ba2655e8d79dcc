/*
 * Describes one tool entry: its service key, icon and label resources, section, badge, media type
 * and flags for portrait, editor-tool, AI-tool and saved-popup display.
 */
package app.dialog.binding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ixvelio.app.remove.R

data class SnapService(
    val service: String,
    @DrawableRes val iconRes: Int,
    @StringRes val shortLabelRes: Int,
    @StringRes val fullLabelRes: Int,
    val showInSavedSuccessPopup: Boolean,
    val section: SnapSection,
    val isPortrait: Boolean,
    val isEditorTools: Boolean,
    val svgIcon: String? = null,
    val lottieIcon: String? = null,
    val tag: ServiceBadge,
    val mediaType: MediaType = MediaType.PHOTO,
    val isAiTool: Boolean = false,
) {
    companion object {
        /**
         * Shared "see all" entry that uses one string for both labels, sits in no section, has no
         * badge and stays out of the saved popup, with media type left at PHOTO.
         */
        val ALL = SnapService(
            service = "service_all",
            iconRes = R.drawable.ic_see_all_blue_32,
            shortLabelRes = R.string.common_see_all,
            fullLabelRes = R.string.common_see_all,
            showInSavedSuccessPopup = false,
            section = SnapSection.NONE,
            lottieIcon = null,
            isPortrait = false,
            isEditorTools = false,
            tag = ServiceBadge.NONE,
        )
    }
}
