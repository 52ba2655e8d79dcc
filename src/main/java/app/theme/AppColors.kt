package app.theme

import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * The text buttons' colours as packed colour values for the decompiled Java in app.theme (the Kotlin
 * getters of Color values are mangled). accent is res colorAccent; the first commit keeps no value
 * for primary, so it is material3's light primary.
 */
object AppColors {
    @JvmField
    val primary: Long = lightColorScheme().primary.value.toLong()

    @JvmField
    val accent: Long = Color(0xFF5B3DF5).value.toLong()
}
