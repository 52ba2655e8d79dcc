/*
 * Holds the arguments of one composable call so it can be run again, with the target composable
 * picked by index: 0 to 9, and any other value goes to the premium plan card. Both Any? slots are
 * cast per index. For most indexes target holds the data and callback holds a Modifier or a
 * lambda, but index 1 takes the Modifier in target and the view model in callback. Each branch
 * sets the lowest bit of the saved changedBits and passes the result through updateChangedFlags.
 * No branch uses the changed argument that invoke receives.
 */
package app.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.billing2.BillingComposables
import app.billing2.PremiumScreenKt
import app.listeners.ActionCallbackHolder
import app.premium.PremiumPlanItem
import app.remove.ui3.EditorComposables
import app.remove.ui3.EditorListComposables
import app.melvovan.layer.ImageBoundsReader
import app.dialog.binding.EnhanceState
import app.dialog.binding.SnapService
import limiteddeal.LimitedDealComposables
import media.MediaComposables
import media2.MediaAsset
import signin.SignInViewModel
import ixvelio.app.remove.melvovan.data.template.Template

// Re-runs the composable selected by index with the captured arguments.
class ScreenRenderer : (Composer, Int) -> Unit {
    /**
     * Picks the branch in invoke; the sign-in constructor always sets it to 5.
     */
    val index: Int
    val target: Any?
    val callback: Any?
    val changedBits: Int

    /**
     * General form; its arguments come in the order target, callback, bits, index.
     */
    constructor(target: Any?, callback: Any?, changedBits: Int, index: Int) {
        this.index = index
        this.target = target
        this.callback = callback
        this.changedBits = changedBits
    }

    /**
     * Sign-in form takes the callback first, matching the argument order SignInPrompt is called
     * with, and sets index 5.
     */
    constructor(callback: Function0<*>, target: SignInViewModel, changedBits: Int) : super() {
        this.index = 5
        this.callback = callback
        this.target = target
        this.changedBits = changedBits
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (index) {
            0 -> {
                // Example: saved bits 0b110 become 0b111 before updateChangedFlags.
                val flags = updateChangedFlags(changedBits or 1)
                kotlin.jvm.internal.l_2.h(target as PopupUiState, callback as Function0<*>, composer, flags)
            }

            1 -> {
                val flags = updateChangedFlags(changedBits or 1)
                LimitedDealComposables.LimitedDealPopup(
                    target as Modifier,
                    callback as LimitedDealViewModel,
                    composer,
                    flags
                )
            }

            2 -> {
                val flags = updateChangedFlags(changedBits or 1)
                ImageBoundsReader.ServiceCard(
                    target as SnapService,
                    callback as Modifier,
                    composer,
                    flags
                )
            }

            3 -> {
                val flags = updateChangedFlags(changedBits or 1)
                ImageBoundsReader.EditorPanel(
                    target as ImageEditor,
                    callback as Modifier,
                    composer,
                    flags
                )
            }

            4 -> {
                val flags = updateChangedFlags(changedBits or 1)
                kotlin.jvm.internal.l_2.n(
                    target as Template,
                    callback as Modifier,
                    composer,
                    flags
                )
            }

            5 -> {
                val flags = updateChangedFlags(changedBits or 1)
                // Reached only through the sign-in constructor, or through the general one with
                // index 5.
                ActionCallbackHolder.SignInPrompt(
                    callback as Function0<*>,
                    target as SignInViewModel,
                    composer,
                    flags
                )
            }

            6 -> {
                val flags = updateChangedFlags(changedBits or 1)
                // Index 6 accepts any List, but index 7 below needs an ArrayList, so a plain List
                // in target throws there.
                EditorComposables.OptionList(
                    target as List<*>,
                    callback as Function1<*, *>,
                    composer,
                    flags
                )
            }

            7 -> {
                val flags = updateChangedFlags(changedBits or 1)
                EditorListComposables.OptionGrid(
                    target as ArrayList<*>,
                    callback as Function1<*, *>,
                    composer,
                    flags
                )
            }

            8 -> {
                val flags = updateChangedFlags(changedBits or 1)
                MediaComposables.MediaPreview(
                    target as MediaAsset,
                    callback as Modifier,
                    composer,
                    flags
                )
            }

            9 -> {
                val flags = updateChangedFlags(changedBits or 1)
                BillingComposables.EnhanceStatusCard(
                    target as EnhanceState,
                    callback as Modifier,
                    composer,
                    flags
                )
            }

            else -> {
                // Any index outside 0 to 9, negatives included, lands here and expects a
                // PremiumPlanItem and a Modifier.
                val flags = updateChangedFlags(changedBits or 1)
                PremiumScreenKt.PremiumPlanCard(
                    target as PremiumPlanItem,
                    callback as Modifier,
                    composer,
                    flags
                )
            }
        }
    }
}
