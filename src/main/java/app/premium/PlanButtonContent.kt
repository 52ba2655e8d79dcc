package app.premium

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ixvelio.app.remove.R

/**
 * Written from its caller (app.ui.compose.PaywallContent's premium plan card): the content of the
 * 24dp round action button at the card's right edge, an arrow to the plan.
 */
@Composable
fun PlanButtonContent() {
    Icon(
        painter = painterResource(R.drawable.ic_circle_arrow_right_blue_32dp),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        tint = androidx.compose.ui.graphics.Color.Unspecified,
    )
}
