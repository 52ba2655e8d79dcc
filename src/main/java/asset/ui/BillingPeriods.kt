package asset.ui

import android.content.res.Resources
import ixvelio.app.remove.R
import java.text.NumberFormat
import java.util.Currency

/**
 * The unit of an ISO-8601 billing period ("P1W", "P1M", "P1Y"); an unknown or empty period gives "".
 */
fun formatBillingPeriod(resources: Resources, period: String): String = when (period) {
    "P1W", "P7D" -> resources.getString(R.string.premhome_period_week)
    "P1M", "P4W", "P30D" -> resources.getString(R.string.premhome_period_month)
    "P1Y", "P12M" -> resources.getString(R.string.premhome_period_year)
    else -> ""
}

/**
 * The price of [priceMicros] spread over one month of [period], in [currencyCode]; null when the
 * period or the currency is unknown or the plan is a monthly one already.
 */
fun formatMonthlyPrice(currencyCode: String, priceMicros: Long, period: String): String? {
    val months = when (period) {
        "P1Y", "P12M" -> 12.0
        "P6M" -> 6.0
        "P3M" -> 3.0
        else -> return null
    }
    val currency = runCatching { Currency.getInstance(currencyCode) }.getOrNull() ?: return null
    val format = NumberFormat.getCurrencyInstance()
    format.currency = currency
    return format.format(priceMicros / 1_000_000.0 / months)
}
