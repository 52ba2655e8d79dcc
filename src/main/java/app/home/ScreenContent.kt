/*
 * Maps an untyped target and an integer kind to one of six composables: home screen providers, a
 * remove-background progress title, the picker's back button and title, a premium plan card with
 * pricing, and a purchased-plan header. ScreenContent casts target to the type its kind needs only
 * when content composes, so a mismatched pair fails with a ClassCastException at that point and
 * not at construction. Any kind outside the file-private constants falls through to the
 * purchased-plan view.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kh.gradientBrush
import app.remove.gesture.TextPrimaryColor
import app.compose.editor.FailedState as FailedStatus
import app.compose.editor.SuccessState as ProcessedStatus
import app.compose.editor.RemoveBgUiState
import app.norvitra.ui.PickerComposables
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.home.HomeComposeActivity
import app.dialog.binding.EnhanceState
import androidx.navigation.NavController
import app.billing2.planNote
import asset.ui.formatBillingPeriod
import asset.ui.formatMonthlyPrice
import app.painting.PickerUiState
import app.theme.PremiumSubtitleColor
import app.premium.PremiumPlanState
import homescreen.HomeComposables

internal class ScreenContent(
    private val target: Any,
    private val kind: Int,
) {
    /**
     * The suppression covers the State<PickerUiState> cast. Its type argument is erased, so that
     * cast checks only that the target is a State.
     */
    @Suppress("UNCHECKED_CAST")
    val content: @Composable () -> Unit = {
        when (kind) {
            HOME_PROVIDERS -> HomeProviders(target as HomeComposeActivity)
            REMOVE_BACKGROUND_TITLE -> RemoveBackgroundTitle(target as RemoveBgUiState)
            PICKER_NAVIGATION -> PickerNavigation(target as NavController)
            PICKER_TITLE -> PickerTitle(target as State<PickerUiState>)
            ENHANCE_CONTENT -> EnhanceContent(target as EnhanceState)
            else -> PremiumPlanContent(target as PremiumPlanState)
        }
    }
}

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
private fun HomeProviders(activity: HomeComposeActivity) {
    // Exposes the activity's homeState and homeActions as composition locals to everything under
    // HomeComposables.content. Providing null for the overscroll configuration turns off
    // overscroll effects in that subtree.
    CompositionLocalProvider(
        LocalHomeState provides activity.homeState,
        LocalHomeActions provides activity.homeActions,
        androidx.compose.foundation.LocalOverscrollConfiguration provides null,
        content = HomeComposables.content,
    )
}

@Composable
private fun RemoveBackgroundTitle(state: RemoveBgUiState) {
    val title = stringResource(R.string.popup_loading_processing_remove_background)
    // Items that are no longer processing, whether they succeeded or failed
    val finished = state.assetsProcessing.filter { it.status is ProcessedStatus || it.status is FailedStatus }
    // The count includes both successes and failures. For example, five assets with two succeeded
    // and one failed show "title 3/5", and an empty list shows "0/0".
    Text(
        text = title + " " + finished.size + "/" + state.assetsProcessing.size,
        color = TextPrimaryColor,
        fontWeight = androidx.compose.ui.text.font.FontWeight.W500,
        style = MaterialTheme.typography.bodyMedium,
    )
}

@Composable
private fun PickerNavigation(navigator: NavController) {
    IconButton(
        onClick = { navigator.popBackStack() },
        content = PickerComposables.icon,
    )
}

@Composable
private fun PickerTitle(state: State<PickerUiState>) {
    // If the feature is null or has no subtitle resource, subtitle stays null and the title falls
    // back to the editor subtitle string.
    val subtitleRes = state.value.feature?.subtitleRes
    val subtitle = if (subtitleRes != null) {
        // Newlines become spaces so that a multi-line subtitle resource renders as a single title
        // line.
        stringResource(subtitleRes).replace("\n", " ")
    } else {
        null
    }
    Text(
        text = subtitle ?: stringResource(R.string.home_subtitle_editor),
        color = TextPrimaryColor,
        fontWeight = androidx.compose.ui.text.font.FontWeight.W700,
        style = MaterialTheme.typography.titleMedium,
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun EnhanceContent(plan: EnhanceState) {
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // FlowRow wraps the plan tags onto as many centered lines as the width needs.
            FlowRow(
                modifier = Modifier.fillMaxWidth().padding(start = 14.dp, top = 12.dp, end = 14.dp),
                horizontalArrangement = Arrangement.Center,
                verticalArrangement = Arrangement.Center,
            ) {
                PlanTags(plan)
            }
            Row(
                modifier = Modifier.padding(start = 14.dp, top = 2.dp, end = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = plan.title(),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.titleLarge,
                )
                // A discounted plan shows its original price struck through next to the title.
                if (plan.hasDiscount()) {
                    Text(
                        text = plan.originalPrice(),
                        modifier = Modifier.padding(start = 8.dp),
                        color = PremiumSubtitleColor,
                        style = MaterialTheme.typography.titleSmall.copy(textDecoration = androidx.compose.ui.text.style.TextDecoration.LineThrough),
                    )
                }
                // Only non-lifetime plans get a period suffix. An empty formatted billing period
                // is dropped through takeIf, so the suffix falls back to periodName.
                if (!plan.isLifetime()) {
                    val resources = LocalContext.current.resources
                    val periodLabel = formatBillingPeriod(resources, plan.billingPeriod()).takeIf { it.isNotEmpty() }
                    Text(
                        text = " / " + (periodLabel ?: plan.periodName()),
                        color = PremiumSubtitleColor,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
            val priceMicros = plan.priceMicros
            // Without a pricing phase, both the currency code and the period become empty strings
            // before they reach formatMonthlyPrice.
            val currencyCode = plan.pricingPhase()?.priceCurrencyCode ?: ""
            val period = plan.pricingPhase()?.billingPeriod
            val monthlyPrice = formatMonthlyPrice(currencyCode, priceMicros, period ?: "")
            // The monthly-price line shows only when formatMonthlyPrice returns a value and the
            // plan has no discount, so a discounted plan shows the struck-through price in its
            // place.
            if (monthlyPrice != null && !plan.hasDiscount()) {
                Text(
                    text = stringResource(R.string.premium_plan_subtitle_monthly_price, monthlyPrice),
                    modifier = Modifier.padding(start = 14.dp, top = 2.dp, end = 14.dp),
                    color = PremiumSubtitleColor,
                    textAlign = androidx.compose.ui.text.style.TextAlign.End,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            val note = planNote(plan)
            // An empty note leaves out the whole line, padding included.
            if (note.isNotEmpty()) {
                Text(
                    text = note,
                    modifier = Modifier.padding(start = 14.dp, top = 2.dp, end = 14.dp),
                    color = PremiumSubtitleColor,
                    textAlign = androidx.compose.ui.text.style.TextAlign.End,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            Spacer(Modifier.height(12.dp))
        }
    }
}

@Composable
private fun PremiumPlanContent(state: PremiumPlanState) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.premium_plan_purchased_subtitle),
            color = PremiumSubtitleColor,
            style = MaterialTheme.typography.labelMedium,
        )
        // A lifetime plan gets a fixed title, while a subscription plan puts planName into its
        // title string.
        val title = if (state.isLifetime) {
            stringResource(R.string.premium_plan_lifetime_title)
        } else {
            stringResource(R.string.premium_plan_current_subscription, state.planName)
        }
        // The title text is painted with a three-stop brush from gradientBrush, not a solid color.
        Text(
            text = title,
            style = MaterialTheme.typography.titleLarge.copy(
                brush = gradientBrush(
                    listOf(
                        Color(0xFF77FFE7),
                        Color(0xFF2871FF),
                        Color(0xFFE64FFF),
                    )
                )
            ),
        )
    }
}

/**
 * There is no constant for the purchased-plan view, because it is the else branch in content.
 */
private const val HOME_PROVIDERS = 0
private const val REMOVE_BACKGROUND_TITLE = 1
private const val PICKER_NAVIGATION = 2
private const val PICKER_TITLE = 3
private const val ENHANCE_CONTENT = 4
