/*
 * Wires the app's Koin graph in three modules: networking, shared app-wide services, and screen
 * view models. Most entries give Koin a function picked by index from one of the app.di3
 * definition objects, recast by definitionOf; a few build the instance inline with get() and
 * androidContext(). Koin resolves each get() when an instance is first requested, so the order of
 * lines inside a module does not decide what may depend on what. single keeps one instance per
 * Koin container, factory builds a new one on every get, and viewModel keeps one per
 * ViewModelStoreOwner.
 */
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
import app.network.converter.GsonConverterFactory
import app.di3.DefinitionFactory
import app.di3.DefinitionFactory2
import com.google.gson.Gson
import org.koin.core.qualifier.named
import org.koin.core.definition.Definition
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * One of the first commit's definition objects (app.di3: a function of the scope and the call's
 * parameters, selected by index) as the Koin definition of T; both are the same function shape.
 */
@Suppress("UNCHECKED_CAST")
fun <T> definitionOf(definition: (Scope, ParametersHolder) -> Any?): Definition<T> = definition as Definition<T>

/**
 * The backend API, at R.string.base_endpoint (DefinitionFactory kinds 2-7 and 29 over AppModule's
 * "auth" client; DefinitionFactory2 kind 0 over its "noAuth" client): the token API on a plain client, the main API on one that signs each call.
 */
val networkModule = module {
    // Each get() on this factory builds a new OkHttpClient with no interceptor or authenticator,
    // and callers must ask for it by the "noAuth" qualifier.
    factory(named("noAuth")) { OkHttpClient.Builder().build() }
    single(definition = definitionOf<RemoveService>(DefinitionFactory2(0)))
    single(definition = definitionOf<PrefsCache>(DefinitionFactory(7)))
    single(definition = definitionOf<RemoveRepository>(DefinitionFactory(2)))
    single(definition = definitionOf<SettingsStore>(DefinitionFactory(15)))
    // A factory, so every build of the "auth" client takes a fresh TokenInterceptor.
    factory(definition = definitionOf<TokenInterceptor>(DefinitionFactory(3)))
    factory(definition = definitionOf<Gson>(DefinitionFactory(4)))
    factory(definition = definitionOf<GsonConverterFactory>(DefinitionFactory(5)))
    // The interceptor sees every outgoing request, while OkHttp calls the authenticator only after
    // a 401 response and sends again any request it returns.
    factory(named("auth")) { OkHttpClient.Builder().addInterceptor(get<TokenInterceptor>()).authenticator(TokenAuthenticator(get())).build() }
    // Retrofit is a single, so the factory-made client it depends on is built once, on its first
    // resolution, and then reused.
    single(definition = definitionOf<Retrofit>(DefinitionFactory(6)))
    single(definition = definitionOf<ConnectivityMonitor>(DefinitionFactory(29)))
}

/** The app-wide helpers the start screens' view models take. */
val repositoryModule = module {
    single(definition = definitionOf<RemoteConfigManager>(DefinitionFactory(10)))
    single(definition = definitionOf<ImageProcessor>(DefinitionFactory(18)))
    single(definition = definitionOf<PremiumBillingManager>(DefinitionFactory(12)))
    single(definition = definitionOf<ImagePreloader>(DefinitionFactory(24)))
    // androidContext() is the context passed to startKoin, and resolving this without one set
    // fails.
    single { AdsManager(androidContext()) }
    single(definition = definitionOf<SubscriptionRepository>(DefinitionFactory(11)))
    // get() resolves SyncService's one argument by its type when the single is first requested.
    single { sync.SyncService(get()) }
    // picker
    single(definition = definitionOf<app.remove.scan.ClockProvider>(DefinitionFactory(13)))
    single(definition = definitionOf<app.remove.scan.FileProvider>(DefinitionFactory(14)))
    single { media2.MediaRepository(get(), get()) }
    // One CameraState is shared by every screen that injects it.
    single { camera.CameraState() }
    // bind also registers this factory under ImagePickerDelegate, so asking for the delegate
    // builds another ImagePickerViewModel2, and two gets never return the same object.
    factory(definition = definitionOf<ixvelio.app.remove.screen.picker.ImagePickerViewModel2>(DefinitionFactory2(3))) bind ixvelio.app.remove.screen.picker.ImagePickerDelegate::class
    // A factory, so each injection gets its own ItemStacks.
    factory(definition = definitionOf<app.remove.scan.ItemStacks>(DefinitionFactory2(11)))
    single(definition = definitionOf<app.melvovan.MelvoVanImageRepository>(DefinitionFactory(27)))
}

/** The start screens' view models: splash, onboarding and home. */
val viewModelModule = module {
    // Each viewModel entry is kept in the requesting ViewModelStoreOwner, so it outlives
    // configuration changes and is cleared with that owner.
    viewModel(definition = definitionOf<SplashViewModel>(DefinitionFactory2(1)))
    viewModel(definition = definitionOf<OnboardingViewModel>(ViewModelDefinitions(11)))
    viewModel(definition = definitionOf<app.editor.state.ServiceViewModel>(ViewModelDefinitions(10)))
    viewModel(definition = definitionOf<LimitedDealViewModel>(DefinitionFactory2(27)))
    viewModel(definition = definitionOf<CropViewModel>(ViewModelDefinitions(19)))
    // Indices are per object: DefinitionFactory2(10) gives NorviTraViewModel while
    // DefinitionFactory(10) gives RemoteConfigManager, so a change must keep each object and index
    // pair together.
    viewModel(definition = definitionOf<NorviTraViewModel>(DefinitionFactory2(10)))
    // the daily-limit dialog's activityViewModel (its rewarded-ad result reads it)
    viewModel(definition = definitionOf<app.popup.ViewPresenter>(DefinitionFactory2(12)))
    viewModel(definition = definitionOf<RemoveObjectViewModel>(ViewModelDefinitions(9)))
    viewModel(definition = definitionOf<SuperEraseEditorViewModel>(DefinitionFactory2(16)))
    viewModel(definition = definitionOf<PaywallMode>(DefinitionFactory2(17)))
    // picker
    viewModel(definition = definitionOf<ixvelio.app.remove.screen.picker.ImagePickerViewModel>(ViewModelDefinitions(29)))
    viewModel(definition = definitionOf<ixvelio.app.remove.screen.video.picker.VideoPickerViewModel>(ScreenViewModelDefinitions(0)))
    viewModel(definition = definitionOf<videoenhancer.UploadInputImageAction>(ScreenViewModelDefinitions(2)))
    viewModel(definition = definitionOf<plan.PlanItem>(ScreenViewModelDefinitions(3)))
    viewModel(definition = definitionOf<app.popup.SecondaryViewPresenter>(ScreenViewModelDefinitions(4)))
    viewModel(definition = definitionOf<app.painting.AssetPickerViewModel>(ViewModelDefinitions(24)))
    viewModel(definition = definitionOf<ixvelio.app.remove.screen.editor.addtext.AddTextViewModel>(ViewModelDefinitions(20)))
}
