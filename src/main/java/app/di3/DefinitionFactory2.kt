/*
 * Builds one object per call for a Koin-style container, and the index passed at construction
 * fixes which kind of object that is. invoke casts its two arguments to Scope and
 * ParametersHolder, then a when on index picks a case. Case 0 assembles a Retrofit client for
 * RemoveService, and the other cases call a constructor, mostly of view models, whose arguments
 * are resolved from the scope. Nothing but the index is kept between calls, so each call resolves
 * its dependencies again and returns a new instance. The scope must already hold the Android
 * context and every type the chosen case asks for.
 */
package app.di3

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.eraser.ui.EraserRepository
import supererase.SuperEraseEditorViewModel as EraserViewModel
import app.eraser.ui.AppliedLutState
import supererase.PaywallMode
import app.home.LimitedDealViewModel
import app.listener.MineBexViewModel
import app.network.auth.ConnectivityMonitor
import app.network.auth.RemoveService
import app.network.converter.GsonConverterFactory
import ixvelio.app.remove.melvovan.screen.home.list.TemplateListViewModel
import app.popup.ViewPresenter
import app.remove.scan.BitmapBlurrer
import app.remove.scan.ConfigRepository
import app.remove.scan.ImagePreloader
import app.remove.scan.ImageProcessor
import app.remove.scan.ItemStacks
import app.remove.scan.PremiumBillingManager
import app.remove.scan.RemoteDataSource
import app.remove.scan.SubscriptionRepository
import app.remove.ui2.RemoveViewModel
import app.restoration.RestorationViewModel
import app.melvovan.MelvoVanImageRepository
import app.melvovan.MelvoVanRemoteSource
import app.melvovan.UnsplashRepository
import app.splash.SplashViewModel
import app.templatecategory.TemplateCategoryViewModel
import app.ui.compose.ComposeViewModel
import app.melrotia.MelroTiaViewModel
import app.ads2.AdsManager
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import cutout.result.EditorViewModel
import app.removebg.viewmodel.RemoveBackgroundViewModel
import layereditor.LayerEditorViewModel as TemplateEditorViewModel
import okhttp3.OkHttpClient
import kx.CollectionViewModel as InsertLayerViewModel
import retrofit2.Retrofit
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.ImagePickerViewModel2
import ixvelio.app.remove.screen.removebg.editbackground.BackgroundEditViewModel
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel
import ixvelio.app.remove.screen.profilephoto.NorviTraViewModel
import ixvelio.app.remove.melvovan.screen.backgroundgeneration.BackgroundGenerationViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock.StockViewModel
import ixvelio.app.remove.melvovan.screen.home.list.HomeListViewModel
import org.koin.core.qualifier.named
import background.RemoveBackgroundRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * index is read only inside invoke and never changes, so one instance always builds the same kind
 * of object. Values 0 to 28 each have a case, and any other value, negative or above 28, falls to
 * the else branch; for example, DefinitionFactory2(29) and DefinitionFactory2(-1) both yield a
 * BackgroundGenerationViewModel.
 */
class DefinitionFactory2(private val index : Int) : (Any?, Any?) -> Any? {

    /**
     * p1 must be a Scope and p2 a ParametersHolder. Any other argument throws
     * ClassCastException before anything is built. p2 is cast but no case reads it.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Besides throwing on a wrong type, these cast statements smart-cast p1 and p2, so p1 is
        // used as a Scope below without further casts.
        p1 as Scope
        p2 as ParametersHolder
        // Arguments in each case are evaluated left to right, so dependencies resolve in the order
        // written. If a later get throws because its type is not registered, the earlier ones have
        // already been resolved and the constructor is never called.
        return when(index){
        0 -> {
            // API service built on the HTTP client registered under the "noAuth" qualifier
            val context = p1.get<Context>(Context::class,null,null)
            // The qualifier must match the registered name exactly; with null in its place, the
            // unqualified OkHttpClient definition would be looked up instead.
            val noAuth = named("noAuth")
            val httpClientFactory = p1.get<OkHttpClient>(OkHttpClient::class,noAuth,null)
            val gsonConverterFactory = p1.get<GsonConverterFactory>(GsonConverterFactory::class,null,null)
            val builder = Retrofit.Builder()
            builder.client(httpClientFactory)
            // Retrofit throws IllegalArgumentException for a base URL whose path does not end in a
            // slash, so the string resource must keep its trailing slash.
            builder.baseUrl(context.getString(R.string.base_endpoint))
            // converterFactories() returns the builder's own list, so adding to it registers the
            // Gson converter just as addConverterFactory would. This has to happen before build(),
            // which copies the list.
            builder.converterFactories().add(gsonConverterFactory)
            val retrofit = builder.build()
            // create returns a proxy implementing RemoveService, and each call of this case builds
            // a new Retrofit instance and so a new proxy.
            retrofit.create(RemoveService::class.java)
        }
        // Splash takes the shared four arguments listed below, followed by ImagePreloader,
        // AdsManager and SubscriptionRepository in that order.
        1 -> SplashViewModel(p1.get<ImageProcessor>(ImageProcessor::class,null,null),p1.get<PremiumBillingManager>(PremiumBillingManager::class,null,null), p1.androidContext(),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null),p1.get<ImagePreloader>(ImagePreloader::class,null,null),p1.get<AdsManager>(AdsManager::class,null,null),p1.get<SubscriptionRepository>(SubscriptionRepository::class,null,null))
        // Most view models here share the same first four arguments in this order: ImageProcessor,
        // PremiumBillingManager, p1.androidContext(), ConnectivityMonitor. Any extra dependency is appended
        // after them.
        2 -> MineBexViewModel(p1.get<ImageProcessor>(ImageProcessor::class,null,null),p1.get<PremiumBillingManager>(PremiumBillingManager::class,null,null), p1.androidContext(),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null),p1.get<BitmapBlurrer>(BitmapBlurrer::class,null,null))
        // Only ImageProcessor is resolved, so this case needs neither the Android context nor
        // billing to be registered.
        3 -> ImagePickerViewModel2(p1.get<ImageProcessor>(ImageProcessor::class,null,null))
        // Cases 4 to 7 take the shared four plus BitmapBlurrer. This EditorViewModel is the
        // cutout.result class, not the app.insertlayer.sheet class of the same name built in case
        // 24.
        4 -> EditorViewModel(p1.get<ImageProcessor>(ImageProcessor::class,null,null),p1.get<PremiumBillingManager>(PremiumBillingManager::class,null,null), p1.androidContext(),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null),p1.get<BitmapBlurrer>(BitmapBlurrer::class,null,null))
        5 -> RemoveBackgroundViewModel(p1.get<ImageProcessor>(ImageProcessor::class,null,null),p1.get<PremiumBillingManager>(PremiumBillingManager::class,null,null), p1.androidContext(),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null),p1.get<BitmapBlurrer>(BitmapBlurrer::class,null,null))
        6 -> BackgroundEditViewModel(p1.get<ImageProcessor>(ImageProcessor::class,null,null),p1.get<PremiumBillingManager>(PremiumBillingManager::class,null,null), p1.androidContext(),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null),p1.get<BitmapBlurrer>(BitmapBlurrer::class,null,null))
        7 -> ixvelio.app.remove.screen.removebg.crop.CropImageViewModel(p1.get<ImageProcessor>(ImageProcessor::class,null,null),p1.get<PremiumBillingManager>(PremiumBillingManager::class,null,null), p1.androidContext(),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null),p1.get<BitmapBlurrer>(BitmapBlurrer::class,null,null))
        8 -> SkyWizardViewModel(p1.get<ImageProcessor>(ImageProcessor::class,null,null),p1.get<PremiumBillingManager>(PremiumBillingManager::class,null,null), p1.androidContext(),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null))
        9 -> RestorationViewModel(p1.get<ImageProcessor>(ImageProcessor::class,null,null),p1.get<PremiumBillingManager>(PremiumBillingManager::class,null,null), p1.androidContext(),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null))
        10 -> NorviTraViewModel(p1.get<ImageProcessor>(ImageProcessor::class,null,null),p1.get<PremiumBillingManager>(PremiumBillingManager::class,null,null), p1.androidContext(),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null))
        // Cases 11, 13, 21 and 24 use no-argument constructors and never touch the scope after the
        // cast.
        11 -> ItemStacks()
        12 -> ViewPresenter(p1.get<ImageProcessor>(ImageProcessor::class,null,null),p1.get<PremiumBillingManager>(PremiumBillingManager::class,null,null), p1.androidContext(),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null))
        13 -> ComposeViewModel()
        // The argument order differs from the other cases here: p1.androidContext() comes first and
        // ImageProcessor second.
        14 -> EraserRepository(p1.androidContext(),p1.get<ImageProcessor>(ImageProcessor::class,null,null))
        15 -> RemoveViewModel(p1.get<ImageProcessor>(ImageProcessor::class,null,null),p1.get<PremiumBillingManager>(PremiumBillingManager::class,null,null), p1.androidContext(),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null))
        // AppliedLutState is constructed here from the context rather than resolved, so each call
        // gets its own instance and never shares it with case 17. EraserViewModel is the import
        // alias of supererase.SuperEraseEditorViewModel.
        16 -> EraserViewModel(AppliedLutState(p1.androidContext()),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null))
        // This case also builds its own AppliedLutState, independent of case 16, and here
        // ImageProcessor, not ConnectivityMonitor, comes second.
        17 -> PaywallMode(AppliedLutState(p1.androidContext()),p1.get<ImageProcessor>(ImageProcessor::class,null,null))
        // Cases 18 to 20 put MelvoVanRemoteSource before the shared four, and case 28 puts
        // UnsplashRepository in that slot.
        18 -> TemplateListViewModel(p1.get<MelvoVanRemoteSource>(MelvoVanRemoteSource::class,null,null),p1.get<ImageProcessor>(ImageProcessor::class,null,null),p1.get<PremiumBillingManager>(PremiumBillingManager::class,null,null), p1.androidContext(),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null))
        19 -> HomeListViewModel(p1.get<MelvoVanRemoteSource>(MelvoVanRemoteSource::class,null,null),p1.get<ImageProcessor>(ImageProcessor::class,null,null),p1.get<PremiumBillingManager>(PremiumBillingManager::class,null,null), p1.androidContext(),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null))
        20 -> TemplateCategoryViewModel(p1.get<MelvoVanRemoteSource>(MelvoVanRemoteSource::class,null,null),p1.get<ImageProcessor>(ImageProcessor::class,null,null),p1.get<PremiumBillingManager>(PremiumBillingManager::class,null,null), p1.androidContext(),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null))
        // This is fully qualified because the imported RemoveBackgroundViewModel used in case 5 is
        // a different class from app.removebg.viewmodel.
        21 -> decoding.RemoveBackgroundViewModel()
        // Unlike every other case, this one passes p1.androidApplication() rather than p1.androidContext(). Keep that
        // difference if this case is rewritten to match its neighbours.
        22 -> MelroTiaViewModel(p1.get<ImageProcessor>(ImageProcessor::class,null,null),p1.get<PremiumBillingManager>(PremiumBillingManager::class,null,null), p1.androidApplication(),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null),p1.get<ConfigRepository>(ConfigRepository::class,null,null))
        // TemplateEditorViewModel is the import alias of layereditor.LayerEditorViewModel, and
        // InsertLayerViewModel in case 26 is the alias of kx.CollectionViewModel.
        23 -> TemplateEditorViewModel(p1.get<ImageProcessor>(ImageProcessor::class,null,null),p1.get<PremiumBillingManager>(PremiumBillingManager::class,null,null), p1.androidContext(),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null))
        24 -> app.insertlayer.sheet.EditorViewModel()
        25 -> ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicViewModel(p1.get<ImageProcessor>(ImageProcessor::class,null,null),p1.get<PremiumBillingManager>(PremiumBillingManager::class,null,null), p1.androidContext(),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null))
        26 -> InsertLayerViewModel(p1.get<ImageProcessor>(ImageProcessor::class,null,null),p1.get<PremiumBillingManager>(PremiumBillingManager::class,null,null), p1.androidContext(),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null))
        // SavedStateHandle comes first and is resolved with an unqualified get, so the scope this
        // runs in must be able to supply one, or the lookup throws before the view model is built.
        // ImagePreloader is appended after the shared four.
        27 -> LimitedDealViewModel(p1.get<SavedStateHandle>(SavedStateHandle::class,null,null),p1.get<ImageProcessor>(ImageProcessor::class,null,null),p1.get<PremiumBillingManager>(PremiumBillingManager::class,null,null), p1.androidContext(),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null),p1.get<ImagePreloader>(ImagePreloader::class,null,null))
        // StockViewModel is the last numbered case. The else branch below is reached by every
        // other index and takes only the shared four.
        28 -> StockViewModel(p1.get<UnsplashRepository>(UnsplashRepository::class,null,null),p1.get<ImageProcessor>(ImageProcessor::class,null,null),p1.get<PremiumBillingManager>(PremiumBillingManager::class,null,null), p1.androidContext(),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null))
        else -> BackgroundGenerationViewModel(p1.get<ImageProcessor>(ImageProcessor::class,null,null),p1.get<PremiumBillingManager>(PremiumBillingManager::class,null,null), p1.androidContext(),p1.get<ConnectivityMonitor>(ConnectivityMonitor::class,null,null))
        }
    }
}
