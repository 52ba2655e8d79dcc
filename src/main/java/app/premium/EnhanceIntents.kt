package app.premium

import android.content.Context
import android.content.Intent

/**
 * Intents that open the premium plan screen (PremiumPlanActivity). The optimiser merged the one
 * factory under several names; each takes the context, the source that opens the screen, an
 * optional plan type and the default-argument mask.
 */
object EnhanceIntents {

    private const val PREMIUM_PLAN_ACTIVITY = "ixvelio.app.remove.screen.premium.PremiumPlanActivity"

    @JvmStatic
    @JvmOverloads
    fun createIntent(context: Context, openScreen: String, planType: Any? = null, mask: Int = 0): Intent =
        Intent().setClassName(context, PREMIUM_PLAN_ACTIVITY).putExtra("source", openScreen)

    @JvmStatic
    @JvmOverloads
    fun newIntent(context: Context, openScreen: String, planType: Any? = null, mask: Int = 0): Intent =
        createIntent(context, openScreen, planType, mask)

    @JvmStatic
    @JvmOverloads
    fun premiumPlanIntent(context: Context, openScreen: String, planType: Any? = null, mask: Int = 0): Intent =
        createIntent(context, openScreen, planType, mask)

    @JvmStatic
    @JvmOverloads
    fun create(context: Context, openScreen: String, planType: Any? = null, mask: Int = 0): Intent =
        createIntent(context, openScreen, planType, mask)

    @JvmStatic
    @JvmOverloads
    fun createPremiumIntent(context: Context, openScreen: String, planType: Any? = null, mask: Int = 0): Intent =
        createIntent(context, openScreen, planType, mask)

    @JvmStatic
    @JvmOverloads
    fun effectPickerIntent(context: Context, openScreen: String, planType: Any? = null, mask: Int = 0): Intent =
        createIntent(context, openScreen, planType, mask)
}
