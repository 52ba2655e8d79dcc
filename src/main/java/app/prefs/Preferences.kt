package app.prefs

import android.content.Context
import android.content.SharedPreferences
import ixvelio.app.remove.IxveLioApplication

/**
 * The app's default shared preferences (the file Android names "<package>_preferences").
 */
object Preferences {
    @JvmStatic
    fun getDefault(): SharedPreferences {
        val context = IxveLioApplication.appContext()
        return context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }
}
