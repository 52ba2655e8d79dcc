/*
 * Draws a fixed-size loading box with a spinner icon that turns continuously in its centre.
 */
package ui.loading

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import ixvelio.app.remove.R

@Composable
fun LoadingDialogContent() {
    // The transition keeps running for as long as the composable stays in composition.
    val transition = rememberInfiniteTransition(label = "loading_dialog")
    // The angle goes linearly from 0 to 360 degrees every 1000 ms, for example 180 after 500 ms.
    // Restart jumps back to 0, which matches 360, so the turn looks unbroken.
    val rotationAngle by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "loading_dialog"
    )

    Column(
        modifier = Modifier
            .size(133.dp, 102.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Unspecified tint keeps the drawable's own colours, and the null description leaves
        // the spinner unannounced by accessibility services.
        Icon(
            painter = painterResource(id = R.drawable.ic_spinner),
            contentDescription = null,
            modifier = Modifier.rotate(rotationAngle),
            tint = Color.Unspecified
        )
    }
}
