/*
 * Draws three kinds of paywall item from one class: a settings row with a switch, a passport plan
 * card with a selection mark, and a premium plan card with price lines and a round button. Each
 * secondary constructor fixes a variant number and stores its two variant-specific arguments in
 * the untyped fields content and payload. invoke picks the drawing function by variant. Each
 * function then casts those fields back to the types its constructor stored, so what content and
 * payload hold depends entirely on variant.
 */
package app.ui.compose

import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import asset.ui.formatMonthlyPrice as monthlyPriceText
import asset.ui.formatBillingPeriod as stringOrEmpty
import app.dialog.binding.EnhanceState
import homescreen.HomeSlots
import androidx.compose.runtime.currentComposer
import app.premium.PlanButtonContent
import app.home.PlanTags
import app.billing2.planNote as planDescription
import theme.ThemeColors as AppColors
import com.mbridge.msdk.video.signal.activity.nuqE.HgFHUsFMU
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate

/**
 * The primary constructor is private so only the three secondary constructors can build instances;
 * this keeps each variant paired with the runtime types of content and payload that the casts in
 * the Variant functions expect.
 */
class PaywallContent private constructor(
    private val variant: Int,
    private val isSelected: Boolean,
    private val content: Any,
    private val payload: Any?,
) {

    /**
     * Variant 0 stores the title string in content and the switch callback in payload; the
     * callback receives the new checked state.
     */
    constructor(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) :
        this(0, checked, title, onCheckedChange)

    /**
     * Variant 1 stores the plan in content and the template in payload; the template may be null.
     */
    constructor(isSelected: Boolean, plan: EnhanceState, template: PassportTemplate?) :
        this(1, isSelected, plan, template)

    /**
     * Variant 2 stores its arguments the other way round: content is the click callback and
     * payload is the plan, which matches the casts in Variant2.
     */
    constructor(onClick: () -> Unit, plan: EnhanceState, isSelected: Boolean) :
        this(2, isSelected, onClick, plan)

    /**
     * Lets a caller draw an instance by writing instance() inside a composition; each call emits
     * only the piece chosen by variant.
     */
    @Composable
    operator fun invoke() {
        // Any value other than 0 or 1 falls through to Variant2; the constructors set only 0, 1 or
        // 2.
        when (variant) {
            0 -> Variant0()
            1 -> Variant1()
            else -> Variant2()
        }
    }

    /** Row with an icon, a title and a switch. */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Variant0() {
        // This one value is both the row's vertical padding and the title's horizontal padding, so
        // changing it moves both.
        val spacing = 12.dp
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_pro_value_super_eraser),
                contentDescription = null,
            )
            // weight(1f) gives the title all the width the icon and switch leave, which pushes the
            // switch to the end of the row.
            Text(
                text = content as String,
                modifier = Modifier.fillMaxWidth().weight(1f).padding(horizontal = spacing),
                color = AppColors.primaryText,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The switch is controlled: it shows isSelected and moves only when the caller
            // supplies a new instance with the changed value after the callback fires.
            Switch(
                checked = isSelected,
                onCheckedChange = payload as (Boolean) -> Unit,
            )
        }
    }

    /** Passport plan card; the colors switch when the plan is selected. */
    @Composable
    private fun Variant1() {
        val selected = this.isSelected
        // The Box draws no background of its own, so these white or black text colors contrast
        // only with whatever the caller places behind it.
        val textColor = if (selected) Color.White else Color.Black
        Box(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = "PASSPORT PRO",
                        color = textColor,
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // The badge background inverts with selection: white when selected, blue
                    // otherwise.
                    Surface(
                        modifier = Modifier.padding(start = 6.dp),
                        shape = RoundedCornerShape(3),
                        color = if (selected) Color.White else Color(0xFF007AFF),
                    ) {
                        // Draws the badge content that HomeSlots returns for the current selection
                        // state, invoked directly with the current composer.
                        HomeSlots.recommendBadge(selected).invoke(currentComposer, 0)
                    }
                }
                val plan = content as EnhanceState
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = plan.title(),
                        color = textColor,
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // The struck-through original price appears only when the plan reports a
                    // discount.
                    if (plan.hasDiscount()) {
                        Text(
                            text = plan.originalPrice(),
                            modifier = Modifier.padding(start = 8.dp),
                            color = textColor,
                            style = MaterialTheme.typography.bodyMedium.copy(textDecoration = androidx.compose.ui.text.style.TextDecoration.LineThrough),
                        )
                    }
                }
                // Photo size, resolution and file format
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Unselected details use black at 40% alpha, which makes them lighter than the
                    // title lines.
                    val detailColor = if (selected) Color.White else Color.Black.copy(alpha = 0.4f)
                    // A null template leaves the size text empty.
                    val template = payload as PassportTemplate?
                    Text(
                        text = template?.sizeText ?: "",
                        color = detailColor,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    // Each divider is 1dp wide and 9dp high, with 8dp of space on both sides.
                    VerticalDivider(
                        modifier = Modifier.padding(horizontal = 8.dp).height(9.dp).width(1.dp),
                    )
                    Text(
                        text = "${template?.dpi}dpi",
                        color = detailColor,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    VerticalDivider(
                        modifier = Modifier.padding(horizontal = 8.dp).height(9.dp).width(1.dp),
                    )
                    Text(
                        text = "JPEG",
                        color = detailColor,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
            // Aligned to the Box's top end, the selection mark is drawn over the Column instead of
            // taking layout space beside it.
            Image(
                painter = if (selected) {
                    painterResource(R.drawable.cb_selected)
                } else {
                    painterResource(R.drawable.radio_button)
                },
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopEnd),
            )
        }
    }

    /** Premium plan card with title, billing period, price lines and an action button. */
    @OptIn(ExperimentalLayoutApi::class)
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Variant2() {
        // topPadding spaces the tags from the top and is reused by the closing spacer, so the card
        // has equal space above and below.
        val topPadding = 12.dp
        val horizontalPadding = 14.dp
        // lineSpacing is the gap above each text line after the tags.
        val lineSpacing = 2.dp
        // A Box is used so the round button can overlay the Column at its center end.
        Box(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.fillMaxWidth()) {
                val plan = payload as EnhanceState
                val selected = isSelected
                // FlowRow wraps the plan tags onto further lines when they do not fit the width.
                FlowRow(
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = horizontalPadding, top = topPadding, end = horizontalPadding),
                    verticalArrangement = Arrangement.Center,
                ) {
                    PlanTags(plan)
                }
                Row(
                    modifier = Modifier
                        .padding(start = horizontalPadding, top = lineSpacing, end = horizontalPadding)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = plan.title(),
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    if (plan.hasDiscount()) {
                        Text(
                            text = plan.originalPrice(),
                            modifier = Modifier.padding(start = 8.dp),
                            color = AppColors.secondaryText,
                            style = MaterialTheme.typography.titleSmall.copy(textDecoration = androidx.compose.ui.text.style.TextDecoration.LineThrough),
                        )
                    }
                    // Lifetime plans show no billing period.
                    if (!plan.isLifetime()) {
                        val resources = LocalContext.current.resources
                        // Falls back to the plain period name when the resource text is empty
                        val periodText = stringOrEmpty(resources, plan.billingPeriod())
                            .takeIf { it.isNotEmpty() } ?: plan.periodName()
                        // The period text is appended to a fixed prefix taken from HgFHUsFMU.
                        Text(
                            text = HgFHUsFMU.vNyPZeSPSDvsdw + periodText,
                            color = AppColors.secondaryText,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                }
                val priceMicros = plan.priceMicros
                // The formatter gets the currency code, the price in micros and the billing
                // period; a plan with no pricing phase passes empty strings for both, and a null
                // result skips the monthly line.
                val monthlyPrice = monthlyPriceText(
                    plan.pricingPhase()?.priceCurrencyCode ?: "",
                    priceMicros,
                    plan.pricingPhase()?.billingPeriod ?: "",
                )
                // The monthly price line is shown only for plans without a discount, so a
                // discounted card shows the struck-through original price instead.
                if (monthlyPrice != null && !plan.hasDiscount()) {
                    Text(
                        text = stringResource(R.string.premium_plan_subtitle_monthly_price, monthlyPrice),
                        modifier = Modifier.padding(start = horizontalPadding, top = lineSpacing, end = horizontalPadding),
                        color = AppColors.secondaryText,
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
                // An empty description adds no line.
                val description = planDescription(plan)
                if (description.isNotEmpty()) {
                    Text(
                        text = description,
                        modifier = Modifier.padding(start = horizontalPadding, top = lineSpacing, end = horizontalPadding),
                        color = AppColors.secondaryText,
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
                // Closes the Column with the same height as the top padding.
                Spacer(modifier = Modifier.height(topPadding))
            }
            // The 24dp round button sits 16dp from the right edge, vertically centered on the
            // whole card; tapping it calls the callback stored in content.
            Surface(
                onClick = content as () -> Unit,
                modifier = Modifier.align(Alignment.CenterEnd).padding(end = 16.dp).size(24.dp),
                shape = CircleShape,
                color = Color.White,
            ) {
                PlanButtonContent()
            }
        }
    }
}
