/*
 * Handles the country step's button by passing the selected country to onContinue. Unless
 * savedIndex is 0, it first logs an analytics event carrying that country.
 */
package signin

import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class ButtonClickHandler(
    private val savedIndex: Int,
    private val selectedCountry: MutableState<String>,
    val onContinue: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        when (savedIndex) {
            0 -> {
                onContinue(selectedCountry.value)
            }
            else -> {
                // The state is read at click time, so the latest selection is both logged and
                // passed on.
                val countryCode = selectedCountry.value
                Firebase.analytics.logEvent("PASSPORT_MAKER_HOME_COUNTRY_CLICK_NEXT", bundleOf("country" to countryCode))
                onContinue(selectedCountry.value)
            }
        }
    }
}
