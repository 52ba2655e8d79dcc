/*
 * Renders one paywall plan row as a lambda that can be called with a Composer and changed flags.
 * The row holds a radio button marked by isSelected, then the plan's period name above its title.
 * The name is bold for the best plan and medium otherwise.
 */
package paywall

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dialog.binding.EnhanceState
import sharedui.composableSlot

/**
 * A plan row of the paywall's plan list: the selection radio, the plan's name and its price. The best
 * plan's name is bold.
 */
class BillingPlanContent(
    private val isBest: Boolean,
    private val isSelected: Boolean,
    private val onItemClick: (EnhanceState) -> Unit,
    private val enhanceState: EnhanceState,
) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = {
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            // Only the radio button reacts to clicks, handing onItemClick this row's plan; the
            // text beside it is not clickable.
            RadioButton(isSelected, { onItemClick(enhanceState) }, colors = RadioButtonDefaults.colors(selectedColor = Color.White))
            Column(Modifier.weight(1f)) {
                Text(enhanceState.periodName(), color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = if (isBest) FontWeight.Bold else FontWeight.Medium, style = MaterialTheme.typography.titleMedium)
                Text(enhanceState.title(), color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        // The stored content goes through composableSlot with the caller's composer and changed
        // flags. Because content is a property, it is created once per instance rather than on
        // every invoke.
        composableSlot<(Composer, Int) -> Unit>(content).invoke(composer, changed)
    }
}
