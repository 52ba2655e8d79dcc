/*
 * Calls one of ten composables chosen by caseIndex, casting the four captured values to that
 * composable's parameter types and passing the composer and adjusted flags. The secondary
 * constructors store their arguments in a shuffled capture order and fix caseIndex, and the
 * matching branch reads the captures back in the constructor's parameter order, so a constructor
 * and its branch must be changed together. Indices 0, 1, 3, 5 and any other index are reached only
 * through the primary constructor.
 */
package app.ui.compose

import account.AccountComposables
import albumpicker.AlbumComposables
import media2.MediaAsset
import components.ImageComposables
import components.SharedComposables
import app.home.LimitedDealState
import lists.ListComposables
import app.dialog.binding.Album
import media.EnhanceVideoRepository
import app.editor.state.OnboardingViewModel
import panels.PanelComposables
import picker.PickerViewModel
import signin.SignInViewModel
import ixvelio.app.remove.network.model.EnhanceVideoTask
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import state.UiState
import app.melrotia.MelroTiaViewModel

// Merged composable lambdas: caseIndex picks the composable that is called with the captured arguments.
@Suppress("UNCHECKED_CAST")
class DispatchingComposableLambda(val firstCapture: Any?, val secondCapture: Any?, val thirdCapture: Any?, val fourthCapture: Any?, val changedFlags: Int, val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Case 8 trace: (modifier, task, viewModel, onClick) is stored as first = task, second =
     * onClick, third = viewModel, fourth = modifier; the branch passes fourth, first, third,
     * second, which restores modifier, task, viewModel, onClick.
     */
    constructor(modifier: i1.o_2, task: EnhanceVideoTask, viewModel: MelroTiaViewModel, onClick: () -> Unit, changedFlags: Int) : this(task, onClick, viewModel, modifier, changedFlags, 8)
    /**
     * Case 4 stores value third and onClick second; the branch passes first, third, second,
     * fourth, giving viewModel, value, onClick, modifier.
     */
    constructor(viewModel: PickerViewModel, value: Long?, onClick: () -> Unit, modifier: i1.o_2, changedFlags: Int) : this(viewModel, onClick, value, modifier, changedFlags, 4)
    /**
     * Case 2 stores padding second and onSelect third; the branch passes first, third, fourth,
     * second, giving repository, onSelect, modifier, padding.
     */
    constructor(repository: EnhanceVideoRepository, onSelect: (Any?) -> Unit, modifier: i1.o_2, padding: c0.j1_2, changedFlags: Int) : this(repository, padding, onSelect, modifier, changedFlags, 2)
    /**
     * Cases 7 and 6 store secondaryAction first and primaryAction second; their branches pass
     * second before first, so primaryAction is again the first argument.
     */
    constructor(primaryAction: () -> Unit, secondaryAction: () -> Unit, modifier: i1.o_2, viewModel: OnboardingViewModel, changedFlags: Int) : this(secondaryAction, primaryAction, viewModel, modifier, changedFlags, 7)
    constructor(primaryAction: () -> Unit, secondaryAction: () -> Unit, viewModel: SignInViewModel, modifier: i1.o_2, changedFlags: Int) : this(secondaryAction, primaryAction, viewModel, modifier, changedFlags, 6)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as w0.o_2
        // changedFlags is ORed with 1 before v5.p_2.h, so its input always has bit 0 set: 4
        // becomes 5, while 5 stays 5.
        val updatedFlags = v5.p_2.h(changedFlags or 1)
        when (caseIndex) {
            0 -> com.bumptech.glide.e_2.a(
                firstCapture as AppliedLutState,
                secondCapture as () -> Unit,
                thirdCapture as (Any?) -> Unit,
                fourthCapture as i1.o_2,
                composer,
                updatedFlags,
            )

            1 -> SharedComposables.LimitedDealScreen(
                firstCapture as LimitedDealState,
                secondCapture as () -> Unit,
                thirdCapture as () -> Unit,
                fourthCapture as i1.o_2,
                composer,
                updatedFlags,
            )

            2 -> ListComposables.EnhanceVideoList(
                firstCapture as EnhanceVideoRepository,
                thirdCapture as (Any?) -> Unit,
                fourthCapture as i1.o_2,
                secondCapture as c0.j1_2,
                composer,
                updatedFlags,
            )

            3 -> PanelComposables.PickerPanel(
                firstCapture as PickerViewModel,
                secondCapture as () -> Unit,
                thirdCapture as () -> Unit,
                fourthCapture as (Any?, Any?) -> Unit,
                composer,
                updatedFlags,
            )

            // Value is a nullable Long, so a null captured here passes the cast.
            4 -> kotlin.jvm.internal.l_2.d(
                firstCapture as PickerViewModel,
                thirdCapture as Long?,
                secondCapture as () -> Unit,
                fourthCapture as i1.o_2,
                composer,
                updatedFlags,
            )

            5 -> ImageComposables.RemovedImageContent(
                firstCapture as MediaAsset,
                secondCapture as UiState,
                thirdCapture as RemovedImageData,
                fourthCapture as i1.o_2,
                composer,
                updatedFlags,
            )

            6 -> AccountComposables.SignInContent(
                secondCapture as () -> Unit,
                firstCapture as () -> Unit,
                thirdCapture as SignInViewModel,
                fourthCapture as i1.o_2,
                composer,
                updatedFlags,
            )

            7 -> PanelComposables.OnboardingPanel(
                secondCapture as () -> Unit,
                firstCapture as () -> Unit,
                fourthCapture as i1.o_2,
                thirdCapture as OnboardingViewModel,
                composer,
                updatedFlags,
            )

            8 -> SharedComposables.EnhanceVideoTaskItem(
                fourthCapture as i1.o_2,
                firstCapture as EnhanceVideoTask,
                thirdCapture as MelroTiaViewModel,
                secondCapture as () -> Unit,
                composer,
                updatedFlags,
            )

            else -> AlbumComposables.AlbumSelector(
                firstCapture as Album,
                secondCapture as List<Album>,
                thirdCapture as (Any?) -> Unit,
                fourthCapture as i1.o_2,
                composer,
                updatedFlags,
            )
        }
        // Every branch, including the fallback, ends here and returns Unit.
        return Unit
    }
}
