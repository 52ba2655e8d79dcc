/*
 * Draws a full-width row inset by 16dp on every side, with a right-arrow icon pinned to the end
 * and a semibold, centered label, both tinted with the same color.
 */
package app.editor.state

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ixvelio.app.remove.R

class ArrowButtonContent(private val text: String, private val color: Color) {
    @Composable
    fun Content() {
        Box(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            // The icon sits in its own box aligned to the end, so the label can still center
            // across the whole row.
            Box(
                modifier = Modifier.align(Alignment.CenterEnd),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_headline_button_arrow_right),
                    contentDescription = null,
                    tint = color,
                )
            }
            // Horizontal padding of 16dp keeps the text off the edges, and because the label is
            // drawn after the icon it lies on top where the two overlap.
            Text(
                text = text,
                modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                color = color,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}
