/*
 * Shows a drawable resource as a Compose image, sized and placed by the caller's modifier.
 */
package image

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/** An image from a drawable resource. */
@Composable
fun ResourceImage(id: Int, contentDescription: String?, modifier: Modifier = Modifier) {
    // A null contentDescription leaves the image with no label for accessibility services.
    Image(painterResource(id), contentDescription, modifier)
}
