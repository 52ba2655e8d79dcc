/*
 * Lays out two tappable option cards, free and pro, and each reports its PlanType through
 * onOptionSelected. The card matching option gets a thicker, primary-coloured border. The free
 * card shows the template's free export size and preview-quality labels. The pro card shows the
 * full export size, the plan's price, its feature labels and the saved images.
 */
package norvitra

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialog.binding.EnhanceState
import coil.compose.AsyncImage
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.norvitra.data.PassportTemplate

/**
 * The save options sheet's body: a card per option, the free one (the template at its free dpi,
 * preview quality) and the pro one (full dpi, ready to print, at the plan's price); tapping a card
 * picks its option, and the picked card is outlined.
 */
@Composable
fun SaveOptionsContent(
    template: PassportTemplate?,
    option: PlanType,
    planItem: EnhanceState?,
    onOptionSelected: (PlanType) -> Unit,
    modifier: Modifier?,
    savedImages: List<SaveImageResult>,
) {
    Column(
        (modifier ?: Modifier).fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Size lines are skipped when template is null, and the price line when planItem is null,
        // so both cards still render before that data arrives.
        OptionCard(PlanType.FREE, option, onOptionSelected) {
            template?.let { Text("${it.freeExportWidth} × ${it.freeExportHeight} px", style = MaterialTheme.typography.titleMedium) }
            Text(stringResource(R.string.preview_image))
            Text(stringResource(R.string.low_quality_print))
        }
        OptionCard(PlanType.PRO, option, onOptionSelected) {
            template?.let { Text("${it.exportWidth} × ${it.exportHeight} px", style = MaterialTheme.typography.titleMedium) }
            planItem?.let { Text(it.formattedPrice) }
            Text(stringResource(R.string.hd_photo))
            Text(stringResource(R.string._3_variants_bg))
            Text(stringResource(R.string.ready_to_print))
            Text(stringResource(R.string.ready_to_submit))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Saved images share the row width equally through weight(1f); an empty list
                // leaves an empty row.
                savedImages.forEach { AsyncImage(model = it.savedUri, contentDescription = null, modifier = Modifier.weight(1f)) }
            }
        }
    }
}

/**
 * Wraps one card and makes the whole column clickable. A tap reports this card's type rather than
 * the picked value, so tapping the already selected card reports it again.
 */
@Composable
private fun OptionCard(type: PlanType, picked: PlanType, onOptionSelected: (PlanType) -> Unit, content: @Composable () -> Unit) {
    val shape = RoundedCornerShape(16.dp)
    // Border comes before clickable and padding, so the outline and the click area both span the
    // padded content. The picked card gets a 2 dp border in the primary colour; the other gets 1
    // dp in 4% black.
    Column(
        Modifier.fillMaxWidth()
            .border(if (type == picked) 2.dp else 1.dp, if (type == picked) MaterialTheme.colorScheme.primary else Color.Black.copy(alpha = 0.04f), shape)
            .clickable { onOptionSelected(type) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) { content() }
}
