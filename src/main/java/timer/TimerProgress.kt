package timer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.delay

/**
 * Missing from the first commit; written from its caller (app/home/LimitedDealBanner: start time,
 * duration, modifier by default, style, colour, the callback when the count ends). It is the
 * first commit's countdown `app.remove.ui3.AppUtils.countdownTimer`, whose merged facade is left out.
 */
object TimerProgress {
    @JvmStatic
    @Composable
    fun show(startTimeMillis: Long, durationMillis: Long, modifier: Modifier = Modifier, textStyle: TextStyle, color: Color, onZero: () -> Unit) {
        // Seeded from the wall clock, then counted down a second a tick; an over deal shows 00:00.
        var remainingTimeSeconds by remember(startTimeMillis, durationMillis) {
            mutableLongStateOf(maxOf((durationMillis - (System.currentTimeMillis() - startTimeMillis)) / 1000, 0))
        }
        LaunchedEffect(startTimeMillis, durationMillis) {
            while (remainingTimeSeconds > 0) {
                delay(1000)
                remainingTimeSeconds -= 1
            }
            onZero()
        }
        val hours = remainingTimeSeconds / (60 * 60)
        val minutes = remainingTimeSeconds / 60 % 60
        val seconds = remainingTimeSeconds % 60
        val timeString = if (hours > 0) String.format("%02d:%02d:%02d", hours, minutes, seconds) else String.format("%02d:%02d", minutes, seconds)
        Text(text = timeString, modifier = modifier, color = color, fontWeight = FontWeight.Bold, style = textStyle)
    }
}
