/*
 * Draws text in one of three styles chosen by kind. invoke hands the caller's composer and change
 * flags to the stored composable lambda. kind is fixed for each instance, and any value other than
 * 1 or 2 falls through to the avatar style.
 */
package sharedui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * A text inside the premium/account screens' surfaces: 1 the billing info label, 2 the warning label,
 * 3 the initials in the avatar circle.
 */
class TextContent(private val text: String, private val kind: Int) : (Composer, Int) -> Unit {
    /**
     * The kind is checked each time this runs, but since kind never changes, one instance always
     * draws the same style.
     */
    private val content: @Composable () -> Unit = {
        when (kind) {
            1 -> Text(text, Modifier.padding(12.dp), style = MaterialTheme.typography.bodyMedium)
            // The same as kind 1 except that it takes the theme's error colour.
            2 -> Text(text, Modifier.padding(12.dp), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
            else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // White bold text centred in a full-size box, drawn over the avatar circle behind
                // it.
                Text(text, color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
            }
        }
    }

    /**
     * As in the other slot wrappers, composableSlot only casts content to the function type the
     * slot takes.
     */
    override fun invoke(composer: Composer, changed: Int) {
        composableSlot<(Composer, Int) -> Unit>(content).invoke(composer, changed)
    }
}
