package theme

import androidx.compose.ui.graphics.Color
import app.theme.PremiumSubtitleColor

/** The plan cards' colours (app.premium.PremiumPlanContent): secondary text, the selected and unselected radio button. */
object ThemeColors {
    /** Periods, struck prices and notes, as on home's plan cards. */
    val secondaryText = PremiumSubtitleColor

    /** The app's accent (colorAccent), as on the plan tags. */
    val accent = Color(0xFF5B3DF5)

    val unselected = PremiumSubtitleColor
}
