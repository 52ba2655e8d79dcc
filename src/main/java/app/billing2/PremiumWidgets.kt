/*
 * Draws the limited-deal paywall header as one clickable column: title, subtitle, a countdown and
 * the plan title. The countdown reads a timestamp held in Compose state. A LaunchedEffect keyed on
 * endTime refreshes that timestamp once a second, so each tick recomposes the text, and the loop
 * stops once the clock reaches endTime.
 */
package app.billing2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dialog.binding.EnhanceState
import kotlinx.coroutines.delay
import java.util.Locale

/** The premium screen's own widgets that the library has no counterpart of. */
object PremiumWidgets {
    /**
     * The limited-deal paywall's header: its title and subtitle, the time left until [endTime] (ticking each
     * second, stopping at zero) and the promoted plan's price; a click runs [onAction].
     */
    @JvmStatic
    @Composable
    fun limitedDealContent(endTime: Long, title: String, subtitle: String, plan: EnhanceState, onAction: () -> Unit, modifier: Modifier?) {
        // Held in Compose state so that each write in the loop below recomposes the countdown.
        var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
        // Keyed on endTime, so a new deadline cancels the running loop and starts a fresh one; a
        // deadline already past never enters the loop.
        LaunchedEffect(endTime) {
            while (now < endTime) {
                delay(1000)
                now = System.currentTimeMillis()
            }
        }
        // Whole seconds left, clamped at zero; for example, 3,725,400 ms left gives 3725 s.
        val left = ((endTime - now).coerceAtLeast(0L)) / 1000
        val onBackground = MaterialTheme.colorScheme.onBackground
        Column((modifier ?: Modifier).fillMaxWidth().clickable(onClick = onAction).padding(16.dp)) {
            Text(title, Modifier.fillMaxWidth(), color = onBackground, fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center, style = MaterialTheme.typography.titleLarge)
            Text(subtitle, Modifier.fillMaxWidth(), color = onBackground, textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium)
            // 3725 s is shown as 01:02:05, that is hours, then minutes modulo 60, then seconds
            // modulo 60; Locale.US keeps the digits Latin.
            Text(String.format(Locale.US, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60), Modifier.fillMaxWidth().padding(top = 8.dp),
                color = onBackground, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineSmall)
            Text(plan.title(), Modifier.fillMaxWidth().padding(top = 8.dp), color = onBackground, textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium)
        }
    }
}
