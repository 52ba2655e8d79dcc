/*
 * Shows a white circular spinner centred on a full-width strip dimmed by black at 40% alpha and
 * tagged "loading" for UI tests.
 */
package loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/** A spinner on a dimmed strip, shown while the screen is busy. */
@Composable
fun LoadingOverlay(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, and background precedes padding, so the dim
    // also covers the 16 dp margin around the spinner.
    Box(
        modifier = modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.4f)).padding(16.dp).testTag("loading"),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = Color.White)
    }
}
