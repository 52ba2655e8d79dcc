/*
 * Holds a free-trial flag with its country, visibility and start date, and renders them as text
 * through label pieces decoded from an encoded table.
 */
package app.premium

import app.coroutines.TextCodec
import app.ui.compose.StringDecryptor
import java.util.Calendar
import java.util.Date

/**
 * startDate defaults to the moment of construction, so two instances built at different times are
 * not equal even when every other field matches.
 */
data class FreeTrialStatus(
    val enabled: Boolean,
    val country: String,
    val visible: Boolean = true,
    val startDate: Date = Calendar.getInstance().time
) {
    override fun toString(): String {
        // Decoded pieces from CODES alternate with the four fields in declaration order, so a new
        // field needs its own matching decode call.
        return StringBuilder(PremiumTextCodec.decode(CODES, 15, 19, 428)).append(enabled)
            .append(StringDecryptor.decode(CODES, 34, 7, 427)).append(country)
            .append(PremiumTextCodec.decode(CODES, 41, 13, 2111)).append(visible)
            .append(PremiumTextCodec.decode(CODES, 54, 18, 1660)).append(startDate)
            .append(TextCodec.decode(CODES, 72, 1, 1090)).toString()
    }

    private companion object {
        // Encoded text table read by the decoders in toString
        val CODES = shortArrayOf(1719, 1724, 1697, 1709, 1691, 1712, 1717, 1717, 1712, 1719, 1726, 1693, 1720,
            1709, 1724, 511, 473, 462, 479, 463, 478, 453, 476, 472, 453, 451, 450, 388, 453, 479, 508, 478, 451, 401,
            391, 395, 479, 466, 475, 462, 406, 2067, 2079, 2134, 2124, 2163, 2134, 2137, 2138, 2123, 2134, 2130, 2138,
            2050, 1616, 1628, 1554, 1561, 1540, 1544, 1598, 1557, 1552, 1552, 1557, 1554, 1563, 1592, 1565, 1544, 1561,
            1601, 1131)
    }
}
