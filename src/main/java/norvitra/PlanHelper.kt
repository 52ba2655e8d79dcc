package norvitra

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import app.dialog.binding.EnhanceState
import app.premium.EnhanceIntents

/** Opens the plans screen from a sheet: finds the activity behind a context. */
object PlanHelper {
    fun activity(context: Context): Activity? = when (context) {
        is Activity -> context
        is ContextWrapper -> activity(context.baseContext)
        else -> null
    }
}

/** Opens the plans screen (PremiumPlanActivity) for the offered plan; the purchase happens there. */
fun Activity.startPlanActivity(plan: EnhanceState, source: String) {
    startActivity(EnhanceIntents.createIntent(this, source))
}
