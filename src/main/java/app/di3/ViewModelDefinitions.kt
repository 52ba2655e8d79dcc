/*
 * Builds, on demand from a Koin scope, the object chosen by the Int fixed when the definition is
 * created. That object is mostly a view model, with a few helpers such as EditHistory and
 * BitmapBlurrer. In invoke, the chosen branch resolves its dependencies from the scope in sequence
 * and passes them to one constructor, so each instance of this class always yields the same type.
 * Some branches consume objects that another branch builds: index 27 makes BitmapBlurrer, which
 * indexes 26 and 28 resolve, and index 12 makes EditHistory, which index 15 resolves. Those
 * consumers only work while the scope can supply those types.
 */
package app.di3

import android.content.Context

import androidx.lifecycle.SavedStateHandle

import app.aitools.AssistantToolMapper
import app.aitools.ToolCatalog as AssistantToolRepository

import editor.actions.BackgroundGenerationSubmitter

import app.minebex.state.MineBexViewModel

import app.remove.scan.PremiumBillingManager as BillingManager
import app.remove.scan.BitmapBlurrer
import app.remove.scan.ConfigRepository
import app.remove.scan.ImageProcessor
import app.remove.scan.ItemStacks
import app.editor.ObjectSegmenter
import app.remove.scan.ClockProvider as PlanSortOrder
import app.remove.scan.RemoteDataSource
import app.remove.scan.SubscriptionRepository as SessionManager

import galtavik.state.GaltaVikViewModel

import app.enhance.EnhanceViewModel
import app.passport.editor.PassportEditorViewModel

import ixvelio.app.remove.screen.aihair.HairAiViewModel

import app.settings.account.AccountViewModel

import app.painting.AssetPickerViewModel

import ixvelio.app.remove.norvitra.screen.removebg.PassportMakerRemoveBgViewModel

import media2.MediaRepository

import app.network.auth.ConnectivityMonitor

import app.remove.scan.ObjectMaskProcessor

import app.editor.state.OnboardingViewModel
import app.editor.state.ServiceViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext

import editor.ui.NorviTraViewModel

import app.billing.PassportTemplateRepository


import app.editor.EditHistory


import app.premium.PremiumViewModel

import app.melvovan.MelvoVanRemoteSource

import ixvelio.app.remove.screen.picker.ImagePickerDelegate as RemoveBackgroundRepository

import removeobject.RemoveObjectViewModel

import app.restyle.RestyleViewModel

import signin.SignInViewModel

import ixvelio.app.remove.screen.blurbg.BlurBackgroundViewModel
import ixvelio.app.remove.screen.crop.CropViewModel
import ixvelio.app.remove.screen.editor.addtext.AddTextViewModel
import ixvelio.app.remove.screen.picker.ImagePickerDelegate
import ixvelio.app.remove.screen.picker.ImagePickerViewModel
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery.GalleryViewModel

import app.melrotia.MelroTiaViewModel

// Koin definitions, selected by index, that build the app's view models and their helpers.
class ViewModelDefinitions(@JvmField val index: Int) : (Scope, ParametersHolder) -> Any {
    /**
     * Each get(Kind::class, null, null) asks for the unqualified definition of Kind without
     * parameters, and Koin throws if none exists. All resolution happens before the constructor
     * call, so one missing type aborts the whole branch. Most branches share four dependencies:
     * ImageProcessor, BillingManager, a Context and ConnectivityMonitor.
     */
    override fun invoke(scopeContext: Scope, parameters: ParametersHolder): Any {
        return when (index) {
            0 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                // BackgroundGenerationSubmitter comes from editor.actions rather than a screen
                // package, but it is wired like the view models, from the four shared dependencies
                // in resolution order.
                val thirdParameter = scopeContext.androidContext()
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                BackgroundGenerationSubmitter(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                )
            }

            1 -> {
                // PlanSortOrder is the import alias of ClockProvider, so this resolves
                // ClockProvider. It goes first in the GalleryViewModel constructor, ahead of the
                // shared four.
                val firstParameter: PlanSortOrder = scopeContext.get(PlanSortOrder::class, null, null)
                val secondParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val thirdParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val fourthParameter = scopeContext.androidContext()
                val fifthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                GalleryViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                    fifthParameter,
                )
            }

            2 -> {
                // NorviTraHomeViewModel is built from PassportTemplateRepository alone. It is
                // named by its full package because it is not imported.
                val firstParameter: PassportTemplateRepository = scopeContext.get(PassportTemplateRepository::class, null, null)
                val secondParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val thirdParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val fourthParameter = scopeContext.androidContext()
                val fifthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                app.norvitra.ui.NorviTraHomeViewModel(
                    firstParameter,
                )
            }

            3 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                // The Application comes from a plain get of android.app.Application here, not from
                // androidApplication(). ObjectMaskProcessor receives it first, then
                // ConnectivityMonitor, then ImageProcessor, so the argument order differs from the
                // order of resolution.
                val thirdParameter: android.app.Application = scopeContext.get(android.app.Application::class, null, null)
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)
                val fifthParameter: ConfigRepository = scopeContext.get(ConfigRepository::class, null, null)

                ObjectMaskProcessor(
                    thirdParameter,
                    fourthParameter,
                    firstParameter,
                )
            }

            4 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter = scopeContext.androidContext()
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                NorviTraViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                )
            }

            5 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter = scopeContext.androidContext()
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                PassportMakerRemoveBgViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                )
            }

            6 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter = scopeContext.androidContext()
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                // Index 25 also builds RestyleViewModel, with the same four types in the same
                // order. The only difference is that index 25 takes its Context from
                // get(Context::class), so a constructor change touches both branches.
                RestyleViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                )
            }

            7 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter = scopeContext.androidContext()
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                // The coil ImageLoader is resolved inline as the fifth argument. The rest matches
                // ScreenViewModelDefinitions branch 1, so both definitions must follow
                // EnhanceViewModel's constructor.
                EnhanceViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                    scopeContext.get(coil.ImageLoader::class, null, null),
                )
            }

            8 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter = scopeContext.androidContext()
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                PassportEditorViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                )
            }

            9 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter = scopeContext.androidContext()
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)
                val fifthParameter: ObjectSegmenter = scopeContext.get(ObjectSegmenter::class, null, null)
                val seventhParameter: ItemStacks = scopeContext.get(ItemStacks::class, null, null)

                RemoveObjectViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                )
            }

            10 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter = scopeContext.androidContext()
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                // ServiceViewModel receives the four shared dependencies in the order they are
                // resolved.
                ServiceViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                )
            }

            11 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter = scopeContext.androidContext()
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)
                // OnboardingViewModel takes the SavedStateHandle last, after the shared four. The
                // handle is resolved from the scope like any other dependency, so the scope must
                // be able to supply one or the branch throws.
                val fifthParameter: SavedStateHandle = scopeContext.get(SavedStateHandle::class, null, null)

                OnboardingViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                    fifthParameter,
                )
            }

            12 -> {
                // EditHistory needs nothing from the scope. Index 15 obtains its EditHistory
                // through scopeContext.get, so that instance comes from whatever definition the
                // scope registers for EditHistory, not directly from this branch.
                EditHistory()
            }

            13 -> {
                // AssistantToolRepository is the alias of ToolCatalog. This branch needs no
                // BillingManager or Context, and passes ConnectivityMonitor, the catalog and
                // ImageProcessor in that order.
                val firstParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)
                val secondParameter: AssistantToolRepository = scopeContext.get(AssistantToolRepository::class, null, null)
                val thirdParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)

                AssistantToolMapper(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                )
            }

            14 -> {
                val firstParameter = scopeContext.androidContext()
                val secondParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val thirdParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)
                val fifthParameter: ConfigRepository = scopeContext.get(ConfigRepository::class, null, null)

                // MelroTiaViewModel takes ImageProcessor, BillingManager, the Context,
                // ConnectivityMonitor and ConfigRepository. The Context is resolved first but
                // passed third, so follow the constructor order, not the local names, when
                // editing.
                MelroTiaViewModel(
                    secondParameter,
                    thirdParameter,
                    firstParameter,
                    fourthParameter,
                    fifthParameter,
                )
            }

            15 -> {
                // EditorViewModel has the most dependencies of any branch, eleven, passed in
                // resolution order. SavedStateHandle comes first and EditorToolRepository, named
                // by its full package, comes last. Any one of them missing from the scope aborts
                // the build.
                val firstParameter: SavedStateHandle = scopeContext.get(SavedStateHandle::class, null, null)
                val secondParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val thirdParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val fourthParameter = scopeContext.androidContext()
                val fifthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)
                val sixthParameter: EditHistory = scopeContext.get(EditHistory::class, null, null)
                val seventhParameter: MelvoVanRemoteSource = scopeContext.get(MelvoVanRemoteSource::class, null, null)
                val eighthParameter: ObjectSegmenter = scopeContext.get(ObjectSegmenter::class, null, null)
                val ninthParameter: RemoteDataSource = scopeContext.get(RemoteDataSource::class, null, null)
                val tenthParameter: ImagePickerDelegate = scopeContext.get(ImagePickerDelegate::class, null, null)
                val eleventhParameter: app.editor.EditorToolRepository = scopeContext.get(app.editor.EditorToolRepository::class, null, null)

                app.editor.EditorViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                    fifthParameter,
                    sixthParameter,
                    seventhParameter,
                    eighthParameter,
                    ninthParameter,
                    tenthParameter,
                    eleventhParameter,
                )
            }

            16 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter = scopeContext.androidContext()
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                // Matches ScreenViewModelDefinitions branch 5 argument for argument, so both
                // branches build HairAiViewModel the same way.
                HairAiViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                )
            }

            17 -> {
                // SessionManager is the alias of SubscriptionRepository. SignInViewModel here and
                // AccountViewModel in index 18 each take only that repository.
                val firstParameter: SessionManager = scopeContext.get(SessionManager::class, null, null)

                SignInViewModel(
                    firstParameter,
                )
            }

            18 -> {
                val firstParameter: SessionManager = scopeContext.get(SessionManager::class, null, null)

                AccountViewModel(
                    firstParameter,
                )
            }

            19 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter = scopeContext.androidContext()
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                CropViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                )
            }

            20 -> {
                // AddTextViewModel depends on the SavedStateHandle alone.
                val firstParameter: SavedStateHandle = scopeContext.get(SavedStateHandle::class, null, null)

                AddTextViewModel(
                    firstParameter,
                )
            }

            21 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                // androidApplication() resolves the Application object rather than a general
                // Context, so PremiumViewModel receives the Application as its third argument.
                // Koin raises an error if no Application is bound.
                val thirdParameter = scopeContext.androidApplication()
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                PremiumViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                )
            }

            22 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter = scopeContext.androidContext()
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                GaltaVikViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                )
            }

            23 -> {
                // MineBexViewModel takes seven dependencies in resolution order, starting with
                // SavedStateHandle and ending with ImagePickerDelegate.
                val firstParameter: SavedStateHandle = scopeContext.get(SavedStateHandle::class, null, null)
                val secondParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val thirdParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val fourthParameter = scopeContext.androidContext()
                val fifthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)
                val sixthParameter: RemoteDataSource = scopeContext.get(RemoteDataSource::class, null, null)
                val seventhParameter: ImagePickerDelegate = scopeContext.get(ImagePickerDelegate::class, null, null)

                MineBexViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                    fifthParameter,
                    sixthParameter,
                    seventhParameter,
                )
            }

            24 -> {
                // RemoveBackgroundRepository is an alias of ImagePickerDelegate, so this resolves
                // the same type as the tenth dependency of index 15 and the last one of the else
                // branch.
                val firstParameter: RemoveBackgroundRepository = scopeContext.get(RemoveBackgroundRepository::class, null, null)
                val secondParameter: MediaRepository = scopeContext.get(MediaRepository::class, null, null)
                val thirdParameter: SavedStateHandle = scopeContext.get(SavedStateHandle::class, null, null)
                val fourthParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val fifthParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val sixthParameter = scopeContext.androidContext()
                val seventhParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                // AssetPickerViewModel takes its arguments in a different order from resolution:
                // SavedStateHandle, MediaRepository, the delegate, then ImageProcessor,
                // BillingManager, the Context and ConnectivityMonitor.
                AssetPickerViewModel(
                    thirdParameter,
                    secondParameter,
                    firstParameter,
                    fourthParameter,
                    fifthParameter,
                    sixthParameter,
                    seventhParameter,
                )
            }

            25 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                // This branch reads the Context with get(Context::class), while index 6 uses
                // androidContext(). Both ask Koin for its Context binding.
                val thirdParameter: Context = scopeContext.get(Context::class, null, null)
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                RestyleViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                )
            }

            26 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter = scopeContext.androidContext()
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)
                // BitmapBlurrer is resolved from the scope, and index 27 is the branch that can
                // build it. Index 28 builds BlurBackgroundViewModel from exactly these five
                // dependencies in the same order.
                val fifthParameter: BitmapBlurrer = scopeContext.get(BitmapBlurrer::class, null, null)

                BlurBackgroundViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                    fifthParameter,
                )
            }

            27 -> {
                // BitmapBlurrer gets the Application from androidApplication() and an
                // ImageProcessor resolved inline as its second argument.
                val firstParameter = scopeContext.androidApplication()

                BitmapBlurrer(
                    firstParameter,
                    scopeContext.get(ImageProcessor::class, null, null),
                )
            }

            28 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter = scopeContext.androidContext()
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)
                // The same BitmapBlurrer lookup as index 26, so both branches need the scope to
                // provide a BitmapBlurrer.
                val fifthParameter: BitmapBlurrer = scopeContext.get(BitmapBlurrer::class, null, null)

                BlurBackgroundViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                    fifthParameter,
                )
            }

            else -> {
                // Every index not listed above, such as 29, 100 or -1, ends here and builds
                // ImagePickerViewModel. It resolves ClockProvider, under its alias PlanSortOrder,
                // first, and passes a Context taken through get(Context::class) as the fourth
                // argument.
                val firstParameter: PlanSortOrder = scopeContext.get(PlanSortOrder::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val fourthParameter: Context = scopeContext.get(Context::class, null, null)
                val fifthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)
                val sixthParameter: ImagePickerDelegate = scopeContext.get(ImagePickerDelegate::class, null, null)

                ImagePickerViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                    fifthParameter,
                    sixthParameter,
                )
            }
        }
    }
}
