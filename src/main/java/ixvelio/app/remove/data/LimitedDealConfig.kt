/*
 * Holds limited-deal settings that Gson fills from the serialized names. It derives whether the
 * deal is available, whether its popup should open, which localized images to use and which
 * discount colors to draw. A mode of count_down uses a start time and a minute duration. Any other
 * mode uses a dd/MM/yyyy expiry date instead. When the popup checks return true they write the
 * current time through AppBridge, so they change stored state and are not pure queries.
 */
package ixvelio.app.remove.data

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import androidx.compose.ui.graphics.Color as ComposeColor
import va.AppContext
import app.coroutines.AppBridge
import z1.FragmentArgs

data class LimitedDealConfig(
    @SerializedName("show") val show: Boolean,
    @SerializedName("plan_id") val planId: String?,
    @SerializedName("start_from") val startFrom: Long?,
    @SerializedName("duration_in_min") val durationInMin: Int?,
    @SerializedName("expiry_date") val expiryDateString: String?,
    @SerializedName("mode") val mode: String,
    @SerializedName("display_mode") val showType: String?,
    @SerializedName("iam_background_images") val iamBackgroundImages: Map<String, String>?,
    @SerializedName("pro_page_background_images") val proPageBackgroundImages: Map<String, String>?,
    @SerializedName("bottom_banner_images") val bottomBannerImages: Map<String, String>?,
    @SerializedName("discount_percent_colors") val discountPercentColors: List<String>?,
    @SerializedName("gift_box_background_color") val giftBoxBackgroundColor: String?,
) {
    /** True if remote mode = count_down (case-insensitive). */
    private val isCountdownMode: Boolean
        get() = mode.equals("count_down", ignoreCase = true)

    /** True if the deal is enabled and its window is still open. */
    val isLimitedDealAvailable: Boolean
        get() {
            val now = System.currentTimeMillis()
            val storedStart = AppBridge.getStoredStartMillis()
            // In countdown mode the deal also closes once the time since the stored start reaches
            // durationMillis; for example durationInMin 30 gives 1,800,000 ms, so the deal is
            // still available 20 minutes in but not at 30 minutes.
            if (isCountdownMode) {
                // Only check duration when in countdown mode
                return show &&
                        AppBridge.isWithinWindow(now, storedStart) &&
                        (now - AppBridge.getStoredStartMillis()) < durationMillis
            } else {
                return show && AppBridge.isWithinWindow(now, storedStart)
            }
        }

    /** Countdown length in milliseconds; zero outside countdown mode. */
    val durationMillis: Long
        get() = if (isCountdownMode) ((durationInMin ?: 0) * 60_000L) else 0L

    /**
     * A null showType is never a popup, because the nullable equals returns false when compared
     * with "popup".
     */
    val isPopup: Boolean
        get() = showType.equals("popup", ignoreCase = true)

    private fun shouldShowCountdownLimitedDeal(): Boolean {
        // Both fields are required; if either is missing, the countdown deal is never offered.
        if (durationInMin == null || startFrom == null) return false
        // startFrom is in seconds, so a value of 1,000 becomes 1,000,000 ms before it is compared
        // with the clock.
        val startMillis = startFrom * 1000 // convert seconds to ms
        val currentTimeMillis = System.currentTimeMillis()

        val startDate = FragmentArgs.startOfDay(Calendar.getInstance())
        val timeAtStartLimitedDeal =
            FragmentArgs.startOfDayOf(Calendar.getInstance(), AppBridge.getStoredStartMillis())
        // Fires only after the start time has passed and when today differs from the day of the
        // stored start; before returning true it writes the current time under the
        // START_LIMITED_DEAL_COUNTDOWN_TIME_MILLIS key.
        if (currentTimeMillis >= startMillis && !startDate.equals(timeAtStartLimitedDeal)) {
            val currentLocalTimeInMillis = System.currentTimeMillis()
            AppBridge.putLong(
                AppContext.bundle(),
                "START_LIMITED_DEAL_COUNTDOWN_TIME_MILLIS",
                currentLocalTimeInMillis
            )
            return true
        }
        return false
    }

    private fun shouldShowExpiryLimitedDeal(): Boolean {
        val expiryDateString = expiryDateString
        if (expiryDateString.isNullOrEmpty()) return false
        // A parse exception or a null result from the formatter both end in false.
        val formatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val expiryDate = try {
            formatter.parse(expiryDateString)
        } catch (e: Exception) {
            null
        } ?: return false // invalid format → no popup

        val todayStart = FragmentArgs.startOfDay(Calendar.getInstance())
        val expiryStart =
            FragmentArgs.startOfDayOf(Calendar.getInstance(), expiryDate.time)
        val iamStart =
            FragmentArgs.startOfDayOf(Calendar.getInstance(), AppBridge.getStoredStartMillis())
        // Today must be strictly before the expiry day, so nothing shows on the expiry day itself;
        // today must also differ from the day of the stored start; on success the same start key
        // as the countdown path is written.
        if (todayStart < expiryStart && !todayStart.equals(iamStart)) {
            val currentLocalTimeInMillis = System.currentTimeMillis()
            AppBridge.putLong(
                AppContext.bundle(),
                "START_LIMITED_DEAL_COUNTDOWN_TIME_MILLIS",
                currentLocalTimeInMillis
            )

            return true
        }
        return false
    }

    /**
     * Checks whether the limited deal popup should be shown to a non-pro user.
     */
    fun shouldShowLimitedDealPopup(): Boolean {
        // These checks run first, so a hidden deal or a pro user never reaches the helpers that
        // write the start time.
        if (!show || AppBridge.isProUser()) return false

        return if (isCountdownMode) {
            shouldShowCountdownLimitedDeal()
        } else {
            shouldShowExpiryLimitedDeal()
        }
    }

    val iamBgUrl: String?
        get() {
            val currentLang = Locale.getDefault().language
            // Looks up the device language code first and falls back to the "default" entry; a
            // null map gives null. The two properties below follow the same rule.
            return iamBackgroundImages?.get(currentLang) ?: iamBackgroundImages?.get("default")
        }

    val proPageBgUrl: String?
        get() {
            val currentLang = Locale.getDefault().language
            return proPageBackgroundImages?.get(currentLang)
                ?: proPageBackgroundImages?.get("default")
        }

    val bottomBannerUrl: String?
        get() {
            val currentLang = Locale.getDefault().language
            return bottomBannerImages?.get(currentLang) ?: bottomBannerImages?.get("default")
        }

    /**
     * Returns the discount percent brush colors list from config.
     * It returns a list of two colors if the configured list has a single color.
     */
    val discountPercentBrushColors: List<ComposeColor>
        get() {
            // A null or empty list falls back to two whites, and a single color is duplicated, so
            // the result always has at least two entries; Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            val colorStr = discountPercentColors ?: return listOf(
                ComposeColor.White,
                ComposeColor.White
            )
            return if (colorStr.isNotEmpty()) {
                if (colorStr.size == 1) {
                    val color = ComposeColor(Color.parseColor(colorStr.first()))
                    listOf(color, color.copy())
                } else {
                    colorStr.map {
                        ComposeColor(Color.parseColor(it))
                    }
                }
            } else {
                listOf(ComposeColor.White, ComposeColor.White)
            }
        }
}
