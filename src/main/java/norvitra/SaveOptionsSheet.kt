/*
 * Hosts the save-options bottom sheet. It stores the template argument in the view model, builds a
 * dialog that opens expanded, inflates the layout, sets up a Compose view for the card content,
 * and keeps the continue button's price subtitle in step with view-model state. The binding field
 * lives from onCreateView to onDestroyView and is read by the click handlers and by the price
 * label updater, which throws when it is null. Price collection starts in onViewCreated and runs
 * while the fragment is at least started, and pressing continue hands the chosen plan item to a
 * plan activity.
 */
package norvitra

import analytics.AnalyticsHolder
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.databinding.NorviTraBottomSheetSaveOptionsBinding
import androidx.lifecycle.lifecycleScope
import app.melrotia.DialogSheetCallback as SheetStateCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import sheet.SheetDialog
import kotlinx.coroutines.flow.update
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.PassportTemplate

class SaveOptionsSheet : BottomSheetDialogFragment() {

    /**
     * Set only after every required view is found and cleared in onDestroyView, so any reader
     * outside that window gets null.
     */
    var binding: NorviTraBottomSheetSaveOptionsBinding? = null

    val viewModel: SaveOptionsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument stores a null template, and the state flow update applies the change
        // atomically.
        val template = arguments?.getParcelable<PassportTemplate>("template")
        viewModel.state.update { it.copy(template = template) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = SheetDialog(requireContext(), R.style.ActionSheetStyle)
        // The sheet opens fully expanded instead of at its peek height.
        dialog.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        dialog.behavior.addBottomSheetCallback(SheetStateCallback(dialog, 4))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.passport_maker_bottom_sheet_save_options, container, false)
        // Id of the first view that could not be found, reported below
        var missingId = R.id.button_continue
        // Lookups run in a fixed order and stop at the first null; button_title, content and title
        // are checked for presence but are not kept in the binding.
        val buttonContinue = ViewBindings.findChildViewById<LinearLayout>(view, R.id.button_continue)
        if (buttonContinue != null) {
            missingId = R.id.button_subtitle
            val buttonSubtitle = ViewBindings.findChildViewById<TextView>(view, R.id.button_subtitle)
            if (buttonSubtitle != null) {
                missingId = R.id.button_title
                if (ViewBindings.findChildViewById<TextView>(view, R.id.button_title) != null) {
                    missingId = R.id.close
                    val close = ViewBindings.findChildViewById<ImageView>(view, R.id.close)
                    if (close != null) {
                        missingId = R.id.compose_view
                        val composeView = ViewBindings.findChildViewById<ComposeView>(view, R.id.compose_view)
                        if (composeView != null) {
                            missingId = R.id.content
                            if (ViewBindings.findChildViewById<NestedScrollView>(view, R.id.content) != null) {
                                missingId = R.id.drag_indicator
                                val dragIndicator = ViewBindings.findChildViewById<View>(view, R.id.drag_indicator)
                                if (dragIndicator != null) {
                                    missingId = R.id.title
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                                        val binding = NorviTraBottomSheetSaveOptionsBinding(
                                            view as LinearLayout,
                                            buttonContinue,
                                            buttonSubtitle,
                                            close,
                                            composeView,
                                            dragIndicator
                                        )
                                        // The composition is disposed when the view tree's
                                        // lifecycle is destroyed, so it follows the lifetime of
                                        // the sheet's view.
                                        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                                        composeView.setContent { PassportDialogContent(this, 1).invoke(currentComposer, 0) }
                                        this.binding = binding
                                        // The event is logged on every view creation, so
                                        // recreating the view logs the launch again.
                                        AnalyticsHolder.get().logEvent("PASSPORT_MAKER_SAVE_OPTION_LAUNCH", Bundle())
                                        return requireNotNull(this.binding).root as LinearLayout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; the recorded id is turned into its resource name for
        // the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views, and any price update after this point throws in
        // PriceLabelUpdater.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireNotNull(binding).close as ImageView).setOnClickListener {
            dismiss()
        }

        (requireNotNull(binding).buttonContinue as LinearLayout).setOnClickListener {
            // Nothing happens when no plan item is selected or when no activity is resolved from
            // the context.
            viewModel.state.value.enhanceState?.let {
                PlanHelper.activity(requireContext())?.startPlanActivity(it, "save_option")
            }
        }
        // Collection pauses below STARTED, and since the state flow keeps only its latest value,
        // that value is rendered once the sheet is started again.
        lifecycleScope.launchWhenStarted {
            PriceCollector(this@SaveOptionsSheet).collect()
        }
    }
}
