package app.di3

import android.content.Context

import data.BillingManager
import app.remove.scan.FileProvider
import data.ImageEditor
import app.remove.scan.ImageProcessor

import enhanceimage.EnhanceImageTask

import medialoader.MediaLoader

import app.network.auth.ConnectivityMonitor

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import plan.PlanItem

import app.remove.ui2.RemoveViewModel

import ixvelio.app.remove.screen.aiart.AiArtViewModel
import ixvelio.app.remove.screen.aihair.AiHairViewModel
import ixvelio.app.remove.screen.video.picker.VideoPickerViewModel

import videoenhancer.UploadInputImageAction

// Koin definitions, selected by index, for the screen view models.
class ScreenViewModelDefinitions(@JvmField val sharedClassName: Int) : (Scope, ParametersHolder) -> Any {
    /**
     * Indexes 0 to 5 are listed explicitly, and any other value builds an AiArtViewModel, so an
     * out-of-range index quietly returns that type. The call-time parameters are never read.
     */
    override fun invoke(scopeContext: Scope, parameters: ParametersHolder): Any {
        return when (sharedClassName) {
            0 -> {
                // FileProvider is resolved first, ahead of the four values most branches share.
                val firstParameter: FileProvider = scopeContext.get(FileProvider::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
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
                // Context fills the slot where other branches pass the helper value.
                val thirdParameter: Context = scopeContext.get(Context::class, null, null)
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)
                // MediaLoader is the only dependency beyond the four shared ones, and it goes
                // last.
                val fifthParameter: MediaLoader = scopeContext.get(MediaLoader::class, null, null)

                EnhanceImageTask(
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
                val thirdParameter = com.facebook.appevents.h_2.f(scopeContext)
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
                val thirdParameter = com.facebook.appevents.h_2.f(scopeContext)
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                RemoveViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                ).apply {
                    // Only this branch calls a method on the new object before returning it, so
                    // the resolver receives a RemoveViewModel that has already run initialize. If
                    // initialize throws, resolution fails.
                    initialize()
                }
            }

            5 -> {
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter = com.facebook.appevents.h_2.f(scopeContext)
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)

                AiHairViewModel(
                    firstParameter,
                    secondParameter,
                    thirdParameter,
                    fourthParameter,
                )
            }

            else -> {
                // Every index other than 0 to 5 reaches this branch, so it also acts as the
                // default.
                val firstParameter: ImageProcessor = scopeContext.get(ImageProcessor::class, null, null)
                val secondParameter: BillingManager = scopeContext.get(BillingManager::class, null, null)
                val thirdParameter = com.facebook.appevents.h_2.f(scopeContext)
                val fourthParameter: ConnectivityMonitor = scopeContext.get(ConnectivityMonitor::class, null, null)
                // ImageEditor is passed last, after the four shared dependencies.
                val fifthParameter: ImageEditor = scopeContext.get(ImageEditor::class, null, null)

                AiArtViewModel(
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
