package prefs

import android.content.Context
import va.AppContext

/** The app's preferences owner: the application context, whose preferences app.coroutines.AppBridge reads and writes. */
object Prefs {
    @JvmStatic
    fun shared(): Context = AppContext.get()
}
