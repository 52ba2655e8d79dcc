package extensions

import android.app.Activity
import androidx.core.view.WindowCompat

/** Lays the screen out below the system bars with dark bar icons on its light background. */
fun Activity.setupSystemBars() {
    WindowCompat.setDecorFitsSystemWindows(window, true)
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
}
