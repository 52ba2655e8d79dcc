package app.premium

import android.content.Context
import android.content.Intent
import ixvelio.app.remove.screen.premium.PremiumPlanActivity

/**
 * Intents that open the premium plan screen (PremiumPlanActivity): the context, the source that
 * opens the screen, an optional screen mode (the "screen_mode" the screen reads) and the default-argument mask.
 */
object EnhanceIntents {

    @JvmStatic
    @JvmOverloads
    fun createIntent(context: Context, openScreen: String, planType: Any? = null, mask: Int = 0): Intent =
        Intent(context, PremiumPlanActivity::class.java).putExtra("source", openScreen)
            .apply { if (planType is ScreenMode) putExtra("screen_mode", planType.ordinal) }
}
