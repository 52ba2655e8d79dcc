/*
 * Builds Koin dependency instances. Each DefinitionFactory holds one kind number, and invoke maps
 * that number to a constructor call whose arguments come from the same scope. The definitions feed
 * each other: Gson (4) goes into the converter factory (5), and that factory plus the OkHttpClient
 * qualified "auth" goes into Retrofit (6). Retrofit then creates the ConnectivityMonitor service
 * (the else branch) that most repositories take. ImageProcessor (18), the Room database (9) and
 * the NTP clock (7) are the other shared inputs. Every type asked of the scope must have a
 * definition in the loaded modules, or resolution fails.
 */
package app.di3

import android.content.Context
import retrofit2.Retrofit
import app.network.auth.ConnectivityMonitor
import app.network.auth.RemoveRepository
import app.network.auth.RemoveService
import app.network.auth.SettingsStore
import app.network.auth.TokenInterceptor
import background.RemoveBackgroundRepository
import app.billing.PassportTemplateRepository
import category.ServiceCategory
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import app.network.converter.GsonConverterFactory
import org.koin.core.parameter.ParametersHolder
import com.google.gson.internal.Excluder
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import com.google.gson.Gson
import logging.HttpLogger
import app.cache.PrefsCache as NtpClock
import ntpconfig.NtpDefaults
import org.koin.core.qualifier.named
import app.remove.scan.BitmapBlurrer
import app.remove.scan.ClockProvider
import app.remove.scan.ConfigRepository
import app.remove.scan.FileProvider
import app.remove.scan.ImagePreloader
import app.remove.scan.ImageProcessor
import app.remove.scan.ObjectMaskProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.ProjectDao
import app.remove.scan.RemoteConfigManager
import app.remove.scan.RemoteDataSource
import app.remove.scan.SubscriptionRepository
import app.remove.scan.UploadUseCase
import app.melvovan.MelvoVanImageRepository
import app.melvovan.MelvoVanRemoteSource
import app.melvovan.UnsplashRepository
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.room.IxveLioDatabase
import sntp.SntpNetworkFactory
import sntp.SntpService
import sntpclient.SntpClient
import com.google.gson.internal.sql.SqlTypesSupport
import synccache.SyncResponseCache
import app.network.auth.SettingsStore as AppContextProvider
import app.sdk.FileHelper as AppDataStore
import java.io.File
import java.util.Collections

/** Builds one dependency definition, selected by [kind]. */
class DefinitionFactory(@JvmField val kind: Int) : (Scope, ParametersHolder) -> Any {
    /**
     * Every scope.get passes no qualifier except the one for Retrofit's client, so each returns
     * the default registration for that class. Any kind outside 0–28, negative ones included,
     * falls to the else branch and builds a ConnectivityMonitor. The result is typed Any, so
     * callers must cast it.
     */
    override operator fun invoke(scope: Scope, params: ParametersHolder): Any {
        return when (kind) {
            28 -> RemoveBackgroundRepository(
                scope.get(ImageProcessor::class, null, null) as ImageProcessor
            )
            27 -> {
                val application = scope.androidApplication()
                val imageProcessor = scope.get(ImageProcessor::class, null, null) as ImageProcessor
                MelvoVanImageRepository(
                    application,
                    scope.get(ConnectivityMonitor::class, null, null) as ConnectivityMonitor,
                    imageProcessor
                )
            }
            26 -> MelvoVanRemoteSource(
                scope.get(ConnectivityMonitor::class, null, null) as ConnectivityMonitor
            )
            25 -> UnsplashRepository(
                scope.get(Context::class, null, null) as Context,
                scope.get(ConnectivityMonitor::class, null, null) as ConnectivityMonitor
            )
            // androidContext reads the Context given to Koin, while androidApplication, used
            // elsewhere here, needs that Context to be an Application. This is the only definition
            // that calls androidContext.
            24 -> ImagePreloader(scope.androidContext())
            23 -> UploadUseCase(
                scope.androidApplication(),
                scope.get(ConnectivityMonitor::class, null, null) as ConnectivityMonitor,
                scope.get(ImageProcessor::class, null, null) as ImageProcessor
            )
            22 -> ObjectMaskProcessor(
                scope.androidApplication(),
                scope.get(ConnectivityMonitor::class, null, null) as ConnectivityMonitor,
                scope.get(ImageProcessor::class, null, null) as ImageProcessor
            )
            21 -> BitmapBlurrer(
                scope.androidApplication(),
                scope.get(ImageProcessor::class, null, null) as ImageProcessor
            )
            20 -> ProjectDao(
                scope.get(ConnectivityMonitor::class, null, null) as ConnectivityMonitor,
                scope.get(IxveLioDatabase::class, null, null) as IxveLioDatabase
            )
            19 -> ConfigRepository(
                scope.androidApplication(),
                scope.get(ConnectivityMonitor::class, null, null) as ConnectivityMonitor,
                scope.get(AppDataStore::class, null, null) as AppDataStore,
                scope.get(IxveLioDatabase::class, null, null) as IxveLioDatabase
            )
            // Needs nothing from the scope; kinds 21, 22, 23, 27 and 28 all resolve it as an
            // input.
            18 -> ImageProcessor()
            17 -> RemoteDataSource(
                scope.get(ConnectivityMonitor::class, null, null) as ConnectivityMonitor
            )
            // AppDataStore is an import alias of app.sdk.FileHelper, so this builds the FileHelper
            // that kind 19 resolves.
            16 -> AppDataStore(
                scope.androidApplication()
            )
            // AppContextProvider is an import alias of SettingsStore, so this supplies the
            // SettingsStore that RemoveRepository (kind 2) resolves.
            15 -> AppContextProvider(
                scope.androidApplication()
            )
            14 -> FileProvider(
                scope.androidApplication()
            )
            13 -> ClockProvider(
                scope.androidApplication()
            )
            // The RemoteConfigManager resolved here is the one kind 10 returns.
            12 -> PremiumBillingManager(
                scope.get(Context::class, null, null) as Context,
                scope.get(RemoteConfigManager::class, null, null) as RemoteConfigManager,
                scope.get(ConnectivityMonitor::class, null, null) as ConnectivityMonitor
            )
            // NtpClock is an import alias of app.cache.PrefsCache; the instance comes from kind 7.
            11 -> SubscriptionRepository(
                scope.get(ConnectivityMonitor::class, null, null) as ConnectivityMonitor,
                scope.get(NtpClock::class, null, null) as NtpClock
            )
            // Returns the value named RemoteConfigManager as it is, without constructing anything.
            10 -> RemoteConfigManager
            9 -> {
                // Builds the Room database file named "ixvelio-database"; a changed name opens a
                // different file and leaves the old data behind.
                val builder = androidx.room.Room.databaseBuilder(
                    scope.androidApplication(),
                    IxveLioDatabase::class.java,
                    "ixvelio-database"
                )
                // Room drops and recreates all tables when a schema version change has no
                // migration path. An upgrade without a migration therefore erases stored data
                // instead of failing to open.
                builder.fallbackToDestructiveMigration()
                builder.build() as IxveLioDatabase
            }
            8 -> PassportTemplateRepository(
                scope.get(ConnectivityMonitor::class, null, null) as ConnectivityMonitor
            )
            7 -> {
                // NTP-synchronised clock whose sync responses are cached in shared preferences
                val context: Context = scope.androidApplication()
                // These five settings reach SntpService as positional arguments, so their order
                // must match its constructor.
                val ntpHosts = NtpDefaults.ntpHosts
                val requestTimeoutMs = NtpDefaults.requestTimeoutMs
                val minWaitTimeBetweenSyncMs = NtpDefaults.minWaitTimeBetweenSyncMs
                val cacheExpirationMs = NtpDefaults.cacheExpirationMs
                val maxNtpResponseTimeMs = NtpDefaults.maxNtpResponseTimeMs
                // The same deviceClock instance goes to the client, the response cache, the
                // service and the final clock, so all of them measure against one time source.
                val deviceClock = ServiceCategory(19)
                // Mode 0 is Context.MODE_PRIVATE. Like the database name, the preferences name
                // must stay the same, or earlier cached sync results are no longer found.
                val sharedPreferences = context.getSharedPreferences(
                    "com.lyft.kronos.shared_preferences",
                    0
                )
                val responseCache = sharedPreferences
                // Two separate factory instances are made here; they become the second and third
                // SntpClient arguments.
                val resolverFactory = SntpNetworkFactory()
                val datagramFactory = SntpNetworkFactory()
                val sntpClient = SntpClient(deviceClock, resolverFactory, datagramFactory)
                val syncResponseCache = SyncResponseCache(10, responseCache, deviceClock)
                val sntpService = SntpService(
                    sntpClient,
                    deviceClock,
                    syncResponseCache,
                    ntpHosts,
                    requestTimeoutMs,
                    minWaitTimeBetweenSyncMs,
                    cacheExpirationMs,
                    maxNtpResponseTimeMs
                )
                // RemoveRepository (kind 2) and SubscriptionRepository (kind 11) resolve this
                // clock.
                NtpClock(sntpService, deviceClock)
            }
            6 -> {
                val application = scope.androidApplication()
                // The "auth" qualifier must match the name the OkHttpClient is registered under,
                // otherwise Koin cannot resolve it.
                val httpClient = scope.get(
                    OkHttpClient::class,
                    named("auth"),
                    null
                ) as OkHttpClient
                val converterFactory = scope.get(GsonConverterFactory::class, null, null) as GsonConverterFactory
                val builder = Retrofit.Builder()
                builder.client(httpClient)
                // Retrofit rejects a base URL whose path does not end in "/", so the base_endpoint
                // resource must end with one.
                builder.baseUrl(application.getString(R.string.base_endpoint))
                (builder.converterFactories() as ArrayList<Any>).add(converterFactory)
                // The else branch resolves this Retrofit to create ConnectivityMonitor.
                builder.build()
            }
            // Wraps the Gson from kind 4; kind 6 then adds this factory to Retrofit's converter
            // list.
            5 -> GsonConverterFactory(
                scope.get(
                    Gson::class,
                    null,
                    null
                ) as Gson
            )
            4 -> {
                // JSON mapper with default settings and no custom adapters
                val policy = Excluder.DEFAULT
                val hashMap = HashMap<Any, Any>()
                val arrayList = ArrayList<Any>()
                val arrayList2 = ArrayList<Any>()
                val typeToken = com.google.gson.FieldNamingPolicy.IDENTITY
                val size = arrayList.size
                val capacity = arrayList2.size + size + 3
                val allFactories = ArrayList<Any>(capacity)
                allFactories.addAll(arrayList)
                Collections.reverse(allFactories)
                val reversedHierarchy = ArrayList<Any>(arrayList2)
                Collections.reverse(reversedHierarchy)
                allFactories.addAll(reversedHierarchy)
                val supportsSqlTypes = SqlTypesSupport.SUPPORTS_SQL_TYPES
                // The mapper returned is a plain Gson(), which kind 5 wraps.
                Gson()
            }
            // Takes the RemoveRepository built by kind 2, together with the application.
            3 -> TokenInterceptor(
                scope.get(RemoveRepository::class, null, null) as RemoveRepository,
                scope.androidApplication()
            )
            2 -> RemoveRepository(
                scope.get(NtpClock::class, null, null) as NtpClock,
                scope.androidApplication(),
                scope.get(SettingsStore::class, null, null) as SettingsStore,
                scope.get(RemoveService::class, null, null) as RemoveService
            )
            1 -> HttpLogger()
            // OkHttp caps this disk cache at 10,000,000 bytes, about 9.5 MiB, and evicts older
            // entries past that limit. The directory is whichever File is registered in the scope.
            0 -> Cache(
                scope.get(File::class, null, null) as File,
                10000000L
            )
            else -> {
                // API service created from the shared Retrofit instance
                val service: ConnectivityMonitor =
                    (scope.get(Retrofit::class, null, null) as Retrofit)
                        .create(ConnectivityMonitor::class.java)
                service
            }
        }
    }
}
