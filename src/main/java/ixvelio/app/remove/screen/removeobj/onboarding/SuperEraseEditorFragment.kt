/*
 * Runs a locked-down editor for the Super Erase demo. onCreate asks the view model to scan the
 * demo chosen by args.index. onCreateView builds the binding. onViewCreated disables undo, redo,
 * the tool bar and the switch, leaving the remove button as the live control, then collects two
 * view-model flows. A failed scan finishes the activity; all other UI state goes through
 * UiStateApplier with this fragment.
 */
package ixvelio.app.remove.screen.removeobj.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import databinding.TutorialBinding
import extensions.launchOnLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import org.koin.androidx.viewmodel.ext.android.viewModel
import removeobject.ButtonType
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.BottomToolsView
import ixvelio.app.remove.customview.SaveButton
import ixvelio.app.remove.customview.SuperEraseSwitchView
import ixvelio.app.remove.screen.removeobj.RemoveObjectButton
import ixvelio.app.remove.screen.removeobj.brushview.IxveLioPadView
import app.eraser.ui.SuperEraseEditorFragmentArgs
import app.eraser.ui.UiStateApplier
import app.eraser.ui.SuperEraseEditorClickListener
import supererase.SuperEraseEditorViewModel
import calsatro.SpotlightMode

class SuperEraseEditorFragment : Fragment() {


    /**
     * Internal rather than private, so other code in the module that is handed this fragment can
     * reach the views; it is null outside onCreateView to onDestroyView.
     */
    internal var binding: TutorialBinding? = null
    
    internal val binding2: TutorialBinding get() = requireNotNull(binding)

    /**
     * Exposed as a field; viewModel delegates to this same Lazy, so both resolve to one instance,
     * created on first access in onCreate.
     */
    @JvmField val lazyViewModel: Lazy<SuperEraseEditorViewModel> = viewModel()
    internal val viewModel: SuperEraseEditorViewModel by lazyViewModel

    private val args by navArgs<SuperEraseEditorFragmentArgs>()

    /**
     * Never assigned in this class; whatever is stored here is dismissed and released when the
     * view is destroyed.
     */
    internal var popupWindow: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started in onCreate rather than onViewCreated, so the scan runs once per fragment
        // instance and not again when the view is recreated.
        viewModel.scanForObjects(args.index)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_super_erase_editor, container, false)

        // Binds the layout's views; the first missing one is reported below.
        var id = R.id.bottom_tools_view
        run {
            val bottomToolsView = ViewBindings.findChildViewById<BottomToolsView>(view, id) ?: return@run
            id = R.id.btnRedo
            val btnRedo = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
            id = R.id.btnUndo
            val btnUndo = ViewBindings.findChildViewById<ImageButton>(view, id) ?: return@run
            // The root must be a ConstraintLayout; any other root type throws ClassCastException
            // here.
            val layout = view as ConstraintLayout
            id = R.id.imgBack
            val imgBack = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.super_erase_switch_view
            val superEraseSwitchView = ViewBindings.findChildViewById<SuperEraseSwitchView>(view, id) ?: return@run
            id = R.id.tvSave
            val tvSave = ViewBindings.findChildViewById<SaveButton>(view, id) ?: return@run
            id = R.id.vHeader
            // The header is only checked for presence; it is not part of the binding.
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.vRemove
            val vRemove = ViewBindings.findChildViewById<RemoveObjectButton>(view, id) ?: return@run
            id = R.id.vSnapPad
            val vSnapPad = ViewBindings.findChildViewById<IxveLioPadView>(view, id) ?: return@run
            binding = TutorialBinding(
                layout, bottomToolsView, btnRedo, btnUndo, imgBack, superEraseSwitchView, tvSave, vRemove,
                vSnapPad
            )
            return binding2.root as ConstraintLayout
        }
        // Reached only when a lookup returned null; id still holds the missing view's ID.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Dismissing here keeps the popup from outliving the views it was shown over.
        popupWindow?.dismiss()
        popupWindow = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding2.run {
            (btnRedo as ImageButton).isEnabled = false
            (btnUndo as ImageButton).isEnabled = false
            (tvSave as SaveButton).setCounter(3)
            (imgBack as ImageView).setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            (bottomToolsView as BottomToolsView).run {
                // The AUTO tool is shown as selected, but the bar and each of its touchable
                // descendants are disabled, so tapping another tool does nothing.
                highlightTool(SpotlightMode.AUTO)
                isEnabled = false
                isClickable = false
                touchables.forEach { it.isEnabled = false }
            }
            (superEraseSwitchView as SuperEraseSwitchView).run {
                // Super Erase is shown as on, and the inner SwitchCompat is made unclickable so
                // the user cannot turn it off.
                setSuperEraseChecked(true)
                (binding.a as SwitchCompat).isClickable = false
            }
            (vRemove as RemoveObjectButton).run {
                type = ButtonType.PRO
                // Clicks are handled by SuperEraseEditorClickListener, which gets this fragment
                // and the value 1.
                setOnClickListener(SuperEraseEditorClickListener(this@SuperEraseEditorFragment, 1))
            }
            (vSnapPad as IxveLioPadView).run {
                // The pad uses the same AUTO tool as the bar, and its mask ignores clicks.
                setCurrentTool(SpotlightMode.AUTO)
                setMaskClickable(false)
            }
        }
        launchOnLifecycle {
            // The comparator passes a new state only when totalObjects or scanFailed changes.
            // Going from 3 objects and not failed to 3 objects and not failed is dropped, even if
            // other fields differ. Going to scanFailed true passes and finishes the activity.
            viewModel.state.map { it.eraseViewState }.distinctUntilChanged { old, new ->
                old.totalObjects == new.totalObjects
                        && old.scanFailed == new.scanFailed
            }.collect { eraseViewState ->
                if (eraseViewState.scanFailed) {
                    requireActivity().finish()
                }
            }
        }
        launchOnLifecycle {
            // Every uiState emission gets a new UiStateApplier, which applies it to this fragment.
            viewModel.uiState.collect { UiStateApplier(it, this@SuperEraseEditorFragment).update() }
        }
    }

}
