package app.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.dialog.binding.ServiceBadge
import app.dialog.binding.SnapService
import coil.compose.AsyncImage
import ixvelio.app.remove.R

/**
 * The service tile's icon and badge that PassportToolContent kind 0 draws (written from that
 * caller): the service's image URL when it has one, else its bundled icon; HOT and NEW badges as
 * the tool list's ServiceItemModel draws them.
 */
object ClickUtils {

    @JvmStatic
    @Composable
    fun ServiceIcon(service: SnapService, modifier: Modifier) {
        val url = service.svgIcon
        if (url != null) {
            AsyncImage(model = url, contentDescription = null, modifier = modifier)
        } else {
            Image(painterResource(service.iconRes), null, modifier)
        }
    }

    @JvmStatic
    @DrawableRes
    fun badgeIcon(badge: ServiceBadge): Int = if (badge == ServiceBadge.HOT) R.drawable.hot_tag else R.drawable.new_tag
}
