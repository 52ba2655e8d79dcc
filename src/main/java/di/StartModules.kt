package di

import app.ads2.AdsManager
import app.di3.ScreenViewModelDefinitions
import app.cache.PrefsCache
import app.editor.state.OnboardingViewModel
import app.home.LimitedDealViewModel
import app.network.auth.ConnectivityMonitor
import app.network.auth.RemoveRepository
import app.network.auth.RemoveService
import app.network.auth.SettingsStore
import app.network.auth.TokenAuthenticator
import app.network.auth.TokenInterceptor
import app.remove.scan.ImagePreloader
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteConfigManager
import app.remove.scan.SubscriptionRepository
import app.splash.SplashViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.crop.CropViewModel
import ixvelio.app.remove.screen.profilephoto.NorviTraViewModel
import okhttp3.OkHttpClient
import removeobject.RemoveObjectViewModel
import app.eraser.ui.AppliedLutState
import supererase.PaywallMode
import supererase.SuperEraseEditorViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.koin.dsl.bind
import app.di3.ViewModelDefinitions
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import org.koin.core.definition.Definition
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * One of the first commit's definition objects (app.di3: a function of the scope and the call's
 * parameters, selected by index) as the Koin definition of T; both are the same function shape.
 */
@Suppress("UNCHECKED_CAST")
fun <T> definitionOf(definition: (Scope, ParametersHolder) -> Any?): Definition<T> = definition as Definition<T>

/** The backend API, at R.string.base_endpoint: the token API on a plain client, the main API on one that signs each call. */
val networkModule = module {
    single<RemoveService> {
        Retrofit.Builder()
            .baseUrl(androidContext().getString(R.string.base_endpoint))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RemoveService::class.java)
    }
    single { RemoveRepository(Any(), androidContext(), SettingsStore(androidContext()), get()) }
    single<ConnectivityMonitor> {
        Retrofit.Builder()
            .baseUrl(androidContext().getString(R.string.base_endpoint))
            .client(OkHttpClient.Builder().addInterceptor(TokenInterceptor(get(), androidApplication())).authenticator(TokenAuthenticator(get())).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ConnectivityMonitor::class.java)
    }
}

/** The app-wide helpers the start screens' view models take. */
val repositoryModule = module {
    single { RemoteConfigManager }
    single { ImageProcessor() }
    single { PremiumBillingManager(androidContext(), get(), get()) }
    single { ImagePreloader(androidContext()) }
    single { AdsManager(androidContext()) }
    single { SubscriptionRepository(get(), PrefsCache(androidContext())) }
    single { sync.SyncService(get()) }
    // picker
    single { app.remove.scan.ClockProvider(androidContext()) }
    single { app.remove.scan.FileProvider(androidContext()) }
    single { media2.MediaRepository(get(), get()) }
    single { camera.CameraState() }
    factory { ixvelio.app.remove.screen.picker.ImagePickerViewModel2(get()) } bind ixvelio.app.remove.screen.picker.ImagePickerDelegate::class
    factory { app.remove.scan.ItemStacks() }
    single { app.melvovan.MelvoVanImageRepository(androidContext() as android.app.Application, get(), get()) }
}

/** The start screens' view models: splash, onboarding and home. */
val viewModelModule = module {
    viewModel { SplashViewModel(get(), get(), androidContext(), get(), get(), get(), get()) }
    viewModel(definition = definitionOf<OnboardingViewModel>(ViewModelDefinitions(11)))
    viewModel(definition = definitionOf<app.editor.state.ServiceViewModel>(ViewModelDefinitions(10)))
    viewModel { LimitedDealViewModel(get(), get(), get(), androidContext(), get(), get()) }
    viewModel(definition = definitionOf<CropViewModel>(ViewModelDefinitions(19)))
    viewModel { NorviTraViewModel(get(), get(), androidContext(), get()) }
    viewModel(definition = definitionOf<RemoveObjectViewModel>(ViewModelDefinitions(9)))
    viewModel { SuperEraseEditorViewModel(AppliedLutState(androidContext()), get()) }
    viewModel { PaywallMode(AppliedLutState(androidContext()), get()) }
    // picker
    viewModel(definition = definitionOf<ixvelio.app.remove.screen.picker.ImagePickerViewModel>(ViewModelDefinitions(29)))
    viewModel(definition = definitionOf<ixvelio.app.remove.screen.video.picker.VideoPickerViewModel>(ScreenViewModelDefinitions(0)))
    viewModel(definition = definitionOf<videoenhancer.UploadInputImageAction>(ScreenViewModelDefinitions(2)))
    viewModel(definition = definitionOf<plan.PlanItem>(ScreenViewModelDefinitions(3)))
    viewModel(definition = definitionOf<app.popup.SecondaryViewPresenter>(ScreenViewModelDefinitions(4)))
    viewModel(definition = definitionOf<app.painting.AssetPickerViewModel>(ViewModelDefinitions(24)))
    viewModel(definition = definitionOf<ixvelio.app.remove.screen.editor.addtext.AddTextViewModel>(ViewModelDefinitions(20)))
}
