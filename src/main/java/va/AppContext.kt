/*
 * Every accessor here reads IxveLioApplication.instance on each call and returns that same object,
 * typed as Context, Application or IxveLioApplication. Kotlin callers can use the appContext
 * property, and Java callers can use the @JvmStatic methods. Nothing is cached here, so each call
 * sees whatever the instance field holds at that moment.
 */
package va

import android.app.Application
import android.content.Context
import ixvelio.app.remove.IxveLioApplication

/**
 * The app singleton as its callers reach it: the running [IxveLioApplication] and its context.
 */
object AppContext {

    val appContext: Context
        get() = IxveLioApplication.instance

    @JvmStatic
    fun get(): Context = IxveLioApplication.instance

    @JvmStatic
    fun getInstance(): IxveLioApplication = IxveLioApplication.instance

    @JvmStatic
    fun context(): Context = IxveLioApplication.instance

    @JvmStatic
    fun getContext(): Context = IxveLioApplication.instance

    @JvmStatic
    fun current(): Context = IxveLioApplication.instance

    @JvmStatic
    fun appContext(): Context = IxveLioApplication.instance

    @JvmStatic
    fun application(): Application = IxveLioApplication.instance

    @JvmStatic
    fun getApplication(): Application = IxveLioApplication.instance

    /**
     * This method and the three after it also return the application itself, typed as Context, so
     * callers get a Context and not a SharedPreferences or a Bundle.
     */
    @JvmStatic
    fun getPreferences(): Context = IxveLioApplication.instance

    @JvmStatic
    fun sharedPreferences(): Context = IxveLioApplication.instance

    @JvmStatic
    fun preferences(): Context = IxveLioApplication.instance

    @JvmStatic
    fun bundle(): Context = IxveLioApplication.instance
}
