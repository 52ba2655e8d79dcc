package theme

import androidx.compose.ui.graphics.Color
import app.theme.PremiumSubtitleColor
import app.remove.gesture.TextPrimaryColor

/** The plan cards' colours (app.premium.PremiumPlanContent): secondary text, the selected and unselected radio button. */
object ThemeColors {
    /** Row titles (app.ui.compose.PaywallContent's switch row), the app's primary text colour. */
    val primaryText = TextPrimaryColor

    /** Periods, struck prices and notes, as on home's plan cards. */
    val secondaryText = PremiumSubtitleColor

    /** The app's accent (colorAccent), as on the plan tags. */
    val accent = Color(0xFF5B3DF5)

    val unselected = PremiumSubtitleColor
}
