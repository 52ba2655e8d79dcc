/*
 * Builds one screen object on demand from a Koin scope, with the type chosen by the Int fixed when
 * the definition object is created. Each call to invoke runs one branch. That branch resolves its
 * dependencies from the scope one after another and passes them by position to a constructor, so
 * every call yields a newly constructed object. Every branch draws on the same core set:
 * ImageProcessor, BillingManager, a Context and ConnectivityMonitor. A few branches add one extra
 * dependency.
 */
package app.di3

import android.content.Context

import app.remove.scan.PremiumBillingManager as BillingManager
import app.remove.scan.FileProvider
import app.remove.scan.RemoteDataSource
import app.remove.scan.ImageProcessor

import app.enhance.EnhanceViewModel

import coil.ImageLoader

import app.network.auth.ConnectivityMonitor

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

import plan.PlanItem

import app.popup.SecondaryViewPresenter

import ixvelio.app.remove.screen.aiart.AnimeViewModel
import ixvelio.app.remove.screen.aihair.HairAiViewModel
import ixvelio.app.remove.screen.video.picker.VideoPickerViewModel

import videoenhancer.UploadInputImageAction

// Koin definitions, selected by index, for the screen view models.
class ScreenViewModelDefinitions(@JvmField val sharedClassName: Int) : (Scope, ParametersHolder) -> Any {
    /**
     * Koin calls this each time the definition is resolved. Because sharedClassName never changes,
     * one instance of this class always builds the same type. Each scopeContext.get(Kind::class,
     * null, null) asks for the unqualified definition of Kind with no parameters. Koin throws if
     * none is registered, which stops the branch before its constructor runs.
     */
    override fun invoke(scopeContext: Scope, parameters: ParametersHolder): Any {
        return when (sharedClassName) {
            0 -> {
                // Branch 0 is the only one here that needs FileProvider. The five values are
                // resolved in the same order the VideoPickerViewModel constructor takes them, so
                // the positional arguments line up with the declarations.
                val firstParameter: FileProvider = scopeContext.get(FileProvider::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                // Here the Context comes from a plain get of Context::class. Branches 3 to 5 and
                // the else branch use androidContext() instead, and both forms ask Koin for its
                // Context binding.
                val fourthParameter: Context = scopeContext.get(Context::class, null, null)
                val fifthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                VideoPickerViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                    fifthParameter,
                )
            }

            1 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter: Context = scopeContext.get(Context::class, null, null)
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)
                // EnhanceViewModel is the only type in this file that also takes the coil
                // ImageLoader, so this branch fails unless the scope can supply an ImageLoader.
                val fifthParameter: ImageLoader = scopeContext.get(ImageLoader::class, null, null)

                EnhanceViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                    fifthParameter,
                )
            }

            2 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter: Context = scopeContext.get(Context::class, null, null)
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                // UploadInputImageAction takes only the four core dependencies, in the order they
                // are resolved.
                UploadInputImageAction(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                )
            }

            3 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                // androidContext() looks up the Context bound in the Koin graph and reports a
                // missing one as an Android-context error rather than a plain missing definition.
                val thirdParameter = scopeContext.androidContext()
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                PlanItem(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                )
            }

            4 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter = scopeContext.androidContext()
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                SecondaryViewPresenter(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                ).apply {
                    // refreshWatermark() runs once inside apply, before Koin receives the
                    // presenter. Every SecondaryViewPresenter built here has therefore already
                    // made that call, and apply returns the presenter itself, not the call's
                    // result.
                    refreshWatermark()
                }
            }

            5 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter = scopeContext.androidContext()
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                // ViewModelDefinitions index 16 builds HairAiViewModel from the same four
                // dependencies in the same order, so a constructor change has to be made in both
                // places.
                HairAiViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                )
            }

            else -> {
                // Any index not matched above lands here, so 6, 99 or -1 all build AnimeViewModel.
                // This is the only branch in this file that resolves RemoteDataSource, which is
                // passed as the fifth argument.
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter = scopeContext.androidContext()
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)
                val fifthParameter: RemoteDataSource = scopeContext.get(RemoteDataSource::class, null, null)

                AnimeViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                    fifthParameter,
                )
            }
        }
    }
}
