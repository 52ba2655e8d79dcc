package app.delayed

import android.content.Context
import android.content.res.Resources
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The app's preferences DataStore, one per process (the flags of app.coroutines.AppBridge's keys). */
private val Context.preferencesStore: DataStore<Preferences> by preferencesDataStore(name = "app_preferences")

object DensityUtils {
    /** Converts dp to whole pixels with the system display density. */
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    /** The preferences DataStore of the application the context belongs to. */
    @JvmStatic
    fun forContext(context: Context): DataStore<Preferences> = context.applicationContext.preferencesStore
}
