package norvitra

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * One feature line of a save option card (PreviewCard, SaveOptionsCard: "Preview image", "HD
 * photo", ...), written from those callers.
 */
@Composable
fun OptionFeatureText(text: String, modifier: Modifier?) {
    Text(text, modifier ?: Modifier, style = MaterialTheme.typography.bodySmall)
}
