/*
 * Draws a subscription card body from a composable lambda held in a field. invoke passes the
 * caller's composer and change flags straight to that lambda. The rendering lives in content, and
 * invoke only hands it on.
 */
package sharedui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.premium.FreeTrialStatus
import ixvelio.app.remove.R
import java.text.DateFormat

/** The active subscription card's body (index 5): the plan state and the date it started. */
class IndexedCardContent(private val subscription: FreeTrialStatus, private val index: Int) : (Composer, Int) -> Unit {
    /**
     * Holds subscription rather than a copied date, so startDate is read each time this body runs.
     */
    private val content: @Composable () -> Unit = {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.premium_plan_current_subscription), color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleMedium)
            // getDateInstance uses the default locale's medium style, so the date's form follows
            // the device language.
            Text(DateFormat.getDateInstance().format(subscription.startDate), Modifier.padding(top = 4.dp),
                color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.bodySmall)
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        // composableSlot only casts content, so this call is the lambda itself, given the same
        // composer and flags.
        composableSlot<(Composer, Int) -> Unit>(content).invoke(composer, changed)
    }
}
