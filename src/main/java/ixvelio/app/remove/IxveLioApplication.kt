package ixvelio.app.remove

import android.app.Application
import android.content.Context
import androidx.work.impl.WorkManagerImpl
import app.startup.StartupLambda
import com.android.installreferrer.api.InstallReferrerClient
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The app's Application: keeps the running instance for the static helpers and starts Koin.
 */
class IxveLioApplication : Application() {

    /** Install-referrer connection, opened by the start-up coroutines. */
    val referrerClient: InstallReferrerClient by lazy { InstallReferrerClient.newBuilder(this).build() }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // One process under a test host can create the Application more than once; a new one
        // replaces the Koin container and the WorkManager of the last.
        stopKoin()
        WorkManagerImpl.setDelegate(null)
        // Koin setup: StartupLambda branch 0 gives the Android context, the modules and the work factory.
        startKoin { StartupLambda(this@IxveLioApplication, 0).invoke(this) }
    }

    companion object {
        @get:JvmName("instanceField")
        lateinit var instance: IxveLioApplication

        @JvmStatic
        fun getInstance(): IxveLioApplication = instance

        @JvmStatic
        fun get(): IxveLioApplication = instance

        @JvmStatic
        fun appContext(): Context = instance.applicationContext

        @JvmStatic
        fun appPreferences(): Context = instance
    }
}
