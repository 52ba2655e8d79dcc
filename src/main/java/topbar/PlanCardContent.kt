/*
 * Supplies the promoted plan card's body as a (Composer, Int) function. A Column of the plan
 * period, a price line and a view-more button, all read from EnhanceState, is wrapped by
 * composableSlot and called with the caller's composer and change flags.
 */
package topbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dialog.binding.EnhanceState
import ixvelio.app.remove.R
import sharedui.composableSlot

/** The promoted plan card's body: its name and price, and the button that opens the other plans. */
class PlanCardContent(
    private val onViewMoreClick: () -> Unit,
    private val enhanceState: EnhanceState,
    private val isPremium: Boolean,
) : (Composer, Int) -> Unit {
    /**
     * Colours and type come from MaterialTheme, so the card follows whatever theme wraps it.
     */
    private val content: @Composable () -> Unit = {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(enhanceState.periodName(), color = MaterialTheme.colorScheme.onBackground, fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium)
            // The trial text is put in front only when isPremium is true and the plan has a free
            // trial. For example, "7 days free" and title "4.99/week" give "7 days free
            // 4.99/week"; in every other case only the title shows.
            Text(if (isPremium && enhanceState.hasFreeTrial()) enhanceState.freePeriodText() + " " + enhanceState.title() else enhanceState.title(),
                color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.bodyMedium)
            // The button only calls onViewMoreClick; showing the other plans is left to the
            // caller.
            TextButton(onClick = onViewMoreClick) { Text(stringResource(R.string.premium_plan_view_more)) }
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        // The wrapped lambda is rebuilt from the same content on every call, so its output depends
        // only on the constructor values.
        composableSlot<(Composer, Int) -> Unit>(content).invoke(composer, changed)
    }
}
