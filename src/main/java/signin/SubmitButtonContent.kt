/*
 * Draws the submit button's label, with a spinning icon before it while loading. The infinite
 * transition exists only while isLoading is true and turns the icon a full circle each second at
 * constant speed. The label switches between the resend and continue strings depending on
 * isResend.
 */
package signin

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ixvelio.app.remove.R

@Composable
internal fun SubmitButtonContent(isLoading: Boolean, isResend: Boolean) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (isLoading) {
            val transition = rememberInfiniteTransition(label = "loading_dialog")
            // Linear easing from 0 to 360 degrees over 1000 ms keeps the speed steady, so 250 ms
            // in gives 90 degrees. Since 360 looks the same as 0, the restart shows no jump.
            val rotation by transition.animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(tween(durationMillis = 1000, easing = LinearEasing)),
                label = "loading_dialog",
            )
            Icon(
                painter = painterResource(R.drawable.ic_spinner),
                contentDescription = null,
                modifier = Modifier.rotate(rotation),
                tint = Color.Unspecified,
            )
        }
        // The spacer is drawn even when not loading, so the label is always offset by 8 dp.
        Spacer(Modifier.width(8.dp))
        Text(
            text = if (isResend) stringResource(R.string.auth_button_resend_email) else stringResource(R.string.common_button_continue),
            color = Color.White,
        )
    }
}
