package norvitra

import analytics.AnalyticsHolder
import android.os.Bundle
import kotlinx.coroutines.flow.update

/**
 * The save options sheet's pick of a card: logs which option was tapped and makes it the sheet's
 * plan, so the price line follows it.
 */
class SaveOptionPick(private val sheet: SaveOptionsSheet) : (PlanType) -> Unit {
    override fun invoke(option: PlanType) {
        val event = when (option) {
            PlanType.FREE -> "PASSPORT_MAKER_SAVE_OPTION_CLICK_FREE"
            PlanType.PRO -> "PASSPORT_MAKER_SAVE_OPTION_CLICK_PRO"
        }
        AnalyticsHolder.get().logEvent(event, Bundle())
        sheet.viewModel.state.update { it.copy(plan = option) }
    }
}
