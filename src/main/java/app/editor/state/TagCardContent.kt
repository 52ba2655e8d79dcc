/*
 * Draws a full-width selectable card row: a bold label that takes the free width, followed by an
 * arrow icon, both colored by the selection state. When showPopularTag is set, a fixed 76×26 dp
 * badge with a white localized word is laid over the card's top-end corner. The outer Box stacks
 * its children in order, so the badge draws on top of the row.
 */
package app.editor.state

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ixvelio.app.remove.R
import theme.ColorSelected
import theme.ColorUnselected

@Composable
fun TagCardContent(label: String, showPopularTag: Boolean, selected: Boolean) {
    // One color drives the label, the arrow and, while selected, the badge background, so they all
    // switch together.
    val textColor = if (selected) ColorSelected else ColorUnselected
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Row(
            verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(
                horizontal = 16.dp, vertical = 28.dp
            )
        ) {
            // weight(1f) gives the label whatever width is left after the spacer and icon, which
            // keeps the arrow at the end; a long label wraps instead of pushing the arrow out.
            Text(
                text = label,
                color = textColor,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.fillMaxWidth().weight(1f)
            )
            Spacer(Modifier.width(8.dp))
            Icon(
                painterResource(R.drawable.ic_headline_button_arrow_right),
                contentDescription = null,
                tint = textColor
            )
        }
        if (showPopularTag) {
            // Declared after the Row so it draws above it; align(TopEnd) pins it to the corner,
            // unaffected by the row's padding.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .width(76.dp)
                    .height(26.dp), contentAlignment = Alignment.TopStart
            ) {
                // When unselected, Color.Unspecified leaves the drawable's own colors untouched
                // instead of tinting it.
                Icon(
                    painterResource(R.drawable.bg_tag_popular),
                    contentDescription = null,
                    modifier = Modifier
                        .width(76.dp)
                        .height(26.dp),
                    tint = if (selected) textColor else androidx.compose.ui.graphics.Color.Unspecified,
                )
                // Drawn over the badge drawable; fillMaxWidth inside the 76 dp box plus center
                // alignment centers the word, and the 5 dp top padding places it within the 26 dp
                // height.
                Text(
                    text = stringResource(R.string.common_popular),
                    color = androidx.compose.ui.graphics.Color.White,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelSmall.copy(fontSize = 9.sp),
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .fillMaxWidth(),
                )
            }
        }
    }
}
