package ixvelio.app.remove

import android.app.Application
import android.content.Context
import androidx.work.impl.WorkManagerImpl
import app.network.auth.ConnectivityMonitor
import app.splash.adLoadTimeoutWrapperSequence
import app.startup.StartupLambda
import app.startup.countryCheckCoroutine
import app.startup.countryLookupCoroutine
import app.startup.referrerStartCoroutine
import app.startup.serviceWarmupCoroutine
import com.iab.omid.library.vungle.utils.zre.dkcbAdbIxQPLP
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import utils.readString
import com.android.installreferrer.api.InstallReferrerClient
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * The app's Application: keeps the running instance for the static helpers and starts Koin.
 */
class IxveLioApplication : Application() {

    /** Install-referrer connection, opened by the start-up coroutines. */
    val referrerClient: InstallReferrerClient by lazy { InstallReferrerClient.newBuilder(this).build() }

    /** The backend API of the start-up jobs (the country lookup, the device registration). */
    val appRepository: ConnectivityMonitor by lazy { GlobalContext.get().get() }

    /** The signed-in account's sync, run among the start-up jobs. */
    val syncService: sync.SyncService by lazy { app.startup.ServiceLookup(this, 3).invoke() as sync.SyncService }

    /** Where the start-up jobs run: off the main thread, a failed job reported and the others kept. */
    val startScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e -> timber.log.Timber.e(e) })

    /** The install referrer read (null when the Play Store gives none): the device is registered with it. */
    fun onReferrerReceived(referrer: String?) {
        startScope.launch { countryCheckCoroutine(this@IxveLioApplication, referrer) }
    }

    /** The activities alive now; login reads it to know whether it is the last screen. */
    val activityTracker = ActivityTracker()

    /** The app's stored flags (tutorials shown, Super Erase turned on), read and written by key. */
    val remoteConfig: StoredFlags by lazy { StoredFlags(this) }

    /** Paid plan: the flag the billing sync stores. */
    fun isPremium(): Boolean = app.coroutines.AppBridge.isPremium()

    /** Super Erase is on only for paid users who turned its switch on. */
    fun isSuperEraseEnabled(): Boolean = isPremium() && remoteConfig.getBoolean("IS_SUPER_ERASE_ENABLED", false)

    class StoredFlags(private val owner: Context) {
        fun getBoolean(key: String, defaultValue: Boolean): Boolean = app.coroutines.AppBridge.getBoolean(owner, key, defaultValue)

        fun putBoolean(key: String, value: Boolean) = app.coroutines.AppBridge.putBoolean(owner, key, value)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(activityTracker)
        // One process under a test host can create the Application more than once; a new one
        // replaces the Koin container and the WorkManager of the last.
        stopKoin()
        WorkManagerImpl.setDelegate(null)
        // WorkManager also keeps its first instance as the default, which initialize() would hand back.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // Koin setup: StartupLambda branch 0 gives the Android context, the modules and the work factory.
        startKoin { StartupLambda(this@IxveLioApplication, 0).invoke(this) }
        // The default Firebase app (analytics, messaging) is the one FirebaseInitProvider makes on a
        // device; sign-in keeps its own, which the token interceptor, login and splash look up by
        // name. As with Koin, a new Application replaces the last one's.
        FirebaseApp.getApps(this).filter { it.name == SIGN_IN_APP || it.name == FirebaseApp.DEFAULT_APP_NAME }.forEach { it.delete() }
        FirebaseOptions.fromResource(this)?.let {
            FirebaseApp.initializeApp(this, it)
            FirebaseApp.initializeApp(this, it, SIGN_IN_APP)
        }
    }

    private var jobsStarted = false

    /**
     * The start-up jobs, once a process (the splash starts them): the remote config load (10 s at
     * most), the signed-in account's sync, the daily save counter's reset on a new day, and until the backend has registered this device, the country lookup (when none is
     * stored) and the install referrer, whose answer registers the device.
     */
    fun startJobs() {
        if (jobsStarted) return
        jobsStarted = true
        startScope.launch { adLoadTimeoutWrapperSequence() }
        startScope.launch { serviceWarmupCoroutine(this@IxveLioApplication) }
        startScope.launch { app.home.SaveCounterInitializer(GlobalContext.get().get()).initialize() }
        if (!app.coroutines.AppBridge.getBoolean(this, dkcbAdbIxQPLP.wZFiXj, false)) {
            startScope.launch {
                if (readString("COUNTRY_CODE").isNullOrEmpty()) countryLookupCoroutine(this@IxveLioApplication)
                else referrerStartCoroutine(this@IxveLioApplication)
            }
        }
    }

    companion object {
        private const val SIGN_IN_APP = "sign_in_firebase"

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

        /** No install referrer to be had: the device is registered without one. */
        @JvmStatic
        fun onReferrerUnavailable(app: IxveLioApplication) = app.onReferrerReceived(null)
    }
}
