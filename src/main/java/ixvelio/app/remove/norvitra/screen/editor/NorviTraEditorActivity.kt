/*
 * Final editing screen of the passport photo flow. It shows the cut-out photo, taken from the
 * intent's data URI, over a backdrop and an optional clothing layer, and the user can drag both.
 * They sit inside a box sized to the template's aspect ratio. Two tabs swap one shared recycler
 * between the backdrop and clothes controllers, whose lists and selections come from view-model
 * flows bound in setupObservers. Save and Done both run EditorSaveAction, and a non-null value
 * from resultState sends the user home and closes the screen. Back compares getCurrentSelection
 * with the view model's pending saves before it asks for confirmation.
 */
package ixvelio.app.remove.norvitra.screen.editor

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import coil.load
import com.google.android.material.tabs.TabLayout
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import gesture.MultiTouchListener
import app.passport.editor.PassportEditorViewModel
import app.passport.editor.NorviTraEditorState
import app.passport.editor.EditorSaveAction
import app.passport.editor.PremiumPurchaseAction
import kotlinx.coroutines.flow.first
import org.koin.androidx.viewmodel.ext.android.getViewModel
import clicks.setOnSingleClickListener as onSingleClick
import app.remove.ui2.BaseActivity
import ixvelio.app.remove.norvitra.screen.base.isPointInBounds
import flow.launchWhenCreated
import ixvelio.app.remove.R
import ixvelio.app.remove.norvitra.data.ClothItem
import ixvelio.app.remove.norvitra.data.PassportTemplate
import ixvelio.app.remove.norvitra.screen.editor.backdrop.BackdropController
import ixvelio.app.remove.norvitra.screen.editor.cloth.ClothController
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.databinding.MainEditorCustomTabLayoutBinding as CustomTabBinding
import app.databinding.NorviTraEditorBinding
import ixvelio.app.remove.norvitra.screen.base.setStatusBar

class NorviTraEditorActivity : BaseActivity() {

    /**
     * Resolved through Koin on first read; the lazy has no locking, so reads belong on one thread.
     */
    override val viewModel: PassportEditorViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<PassportEditorViewModel>() }

    // region View Binding

    val binding by lazy(LazyThreadSafetyMode.NONE) {
        NorviTraEditorBinding.inflate(layoutInflater)
    }

    // endregion

    // region Controllers

    private val clothController by lazy { ClothController() }
    private val backdropController by lazy { BackdropController() }

    // endregion

    override fun setupObservers() {
        // Each view-model flow is collected through launchWhenCreated and handed to its own
        // handler: clothing list, backdrop list, photo preview, save result and clothing bitmap.
        viewModel.exportItemsState.launchWhenCreated(this, ::updateClothItemResult)
        viewModel.frameItemsState.launchWhenCreated(this, ::setBackdropResult)
        viewModel.previewState.launchWhenCreated(this, ::setFacePreview)
        viewModel.resultState.launchWhenCreated(this, ::saveResultResponse)
        viewModel.clothBitmapState.launchWhenCreated(this, ::setFrameBitmap)
    }

    private fun updateClothItemResult(items: List<ClothItem>) {
        clothController.items = items
    }

    private fun setBackdropResult(items: List<ClothItem>) {
        // Unlike the clothing list, a new backdrop list also selects and reports its first entry.
        backdropController.setDataAndAutoSelect(items)
    }

    private fun setFacePreview(bitmap: Bitmap?) {
        binding.photoView.setImageBitmap(bitmap)
    }

    private fun saveResultResponse(saved: Any?) {
        // Only a non-null save result leaves the screen; null values, such as a state with no
        // result yet, are ignored.
        if (saved != null) navigateHome()
    }

    private fun setFrameBitmap(bitmap: Bitmap?) {
        binding.clothView.setImageBitmap(bitmap)
    }

    override fun setupViews() {
        // Setup tabs
        binding.tabLayout.getTabAt(0)?.also {
            // Each tab gets its own freshly inflated custom view whose text is set to the
            // localized label.
            it.customView = CustomTabBinding.inflate(LayoutInflater.from(this), null, false).root
                .apply { text = getString(R.string.common_backdrop) }
        }
        binding.tabLayout.getTabAt(1)?.also {
            it.customView = CustomTabBinding.inflate(LayoutInflater.from(this), null, false).root
                .apply { text = getString(R.string.clothes) }
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Both tabs share one recycler, and switching tabs only swaps the controller that
                // feeds it, so each controller keeps its own items and selection across switches.
                when (tab.position) {
                    0 -> binding.backdropRecycler.setController(backdropController)
                    1 -> binding.backdropRecycler.setController(clothController)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // Tab 0 is normally already selected, so select() reaches onTabReselected rather than
        // onTabSelected; that is why the backdrop controller is also attached directly just below.
        binding.tabLayout.getTabAt(0)?.select()

        // Setup backdrop
        binding.backdropRecycler.setController(backdropController)
        // The photo and clothing layers each get a MultiTouchListener with empty callbacks so the
        // user can move them; their resulting placement feeds the isPointInBounds checks in
        // getCurrentSelection.
        binding.photoView.setOnTouchListener(MultiTouchListener(this, {}, {}))

        // Setup frame
        binding.clothView.setOnTouchListener(MultiTouchListener(this, {}, {}))
        binding.backdropRecycler.setItemSpacingDp(8)

        // Setup result
        binding.documentTypeText.text = getTemplate().documentType
        binding.sizeText.text = getTemplate().sizeText

        binding.saveButton.onSingleClick(::onSaveButtonClicked)
        binding.backButton.onSingleClick(::onBackButtonClicked)
        binding.doneButton.onSingleClick(::onDoneButtonClicked)
    }

    private fun onBackButtonClicked(view: View) {
        onBackPressed()
    }

    private fun onDoneButtonClicked(view: View) {
        // Done and Save do exactly the same thing.
        launchEditorJob()
    }

    private fun onSaveButtonClicked(view: View) {
        launchEditorJob()
    }

    fun getCurrentSelection(): NorviTraEditorState {
        // This snapshot is compared against pendingSaves on back. It holds the two selections (the
        // clothing one is null after deselecting) and whether each layer passes its point check.
        return NorviTraEditorState(
            backdropController.selectedItem,
            clothController.selectedItem,
            binding.photoView.isPointInBounds(),
            binding.clothView.isPointInBounds(),
        )
    }

    fun getTemplate(): PassportTemplate {
        // The !! makes a missing template a crash rather than a silent default;
        // NorviTraEditorPreviewActivity puts it under this key.
        return intent.getParcelableExtra<PassportTemplate>("KEY_TEMPLATE")!!
    }

    fun launchEditorJob() {
        // The job runs in lifecycleScope, so the save is cancelled if the activity is destroyed;
        // the action is handed the activity itself.
        lifecycleScope.launch { EditorSaveAction(this@NorviTraEditorActivity)() }
    }

    fun navigateHome() {
        // KEY_FROM_ONBOARDING is false because the home screen is reached from the editor here;
        // finish() removes the editor from the back stack.
        startActivity(
            Intent(this, NorviTraHomeComposeActivity::class.java)
                .putExtra("KEY_FROM_ONBOARDING", false),
        )
        finish()
    }

    /**
     * From the save dialog: buys the save options' product (PremiumPurchaseAction); while billing
     * has no product for it (not connected, unpaid), the plans screen opens instead.
     */
    fun onPremiumClick() {
        lifecycleScope.launch {
            // first() suspends until the products flow emits once; a null or empty list opens the
            // plan screen instead of starting a purchase.
            if (viewModel.session.products.first().isNullOrEmpty()) {
                startActivity(Intent(this@NorviTraEditorActivity, PremiumPlanActivity::class.java))
            } else {
                PremiumPurchaseAction(viewModel, this@NorviTraEditorActivity) {}()
            }
        }
    }

    /** From the save dialog: a mail to the support address. */
    fun onContactClick() {
        startActivity(Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:")))
    }

    override fun onBackPressed() {
        // Logged on every back press, whether or not the screen then closes.
        Firebase.analytics.logEvent("PASSPORT_MAKER_EDITOR_CLICK_BACK", Bundle())
        val state = getCurrentSelection()
        // If the current selection equals one already pending, the screen closes without asking;
        // otherwise the dialog's OK closes it and Cancel does nothing.
        if (viewModel.pendingSaves.contains(state)) {
            finish()
        } else {
            showConfirmDialog(
                getString(R.string.popup_back_title),
                getString(R.string.popup_back_body),
                getString(R.string.common_cancel),
                getString(R.string.common_ok),
                {
                    finish()
                },
                {},
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBar(R.color.ink100, true)
        setContentView(binding.root)
        val template = getTemplate()
        binding.previewContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // For example, a 35 by 45 template gives "35:45", so the preview box keeps the
            // template's shape whatever the screen width.
            dimensionRatio = "${template.width}:${template.height}"
        }
        // Coil loads the photo from the intent's data URI, which the preview screen sets.
        binding.photoView.load(intent?.data)
        Firebase.analytics.logEvent("PASSPORT_MAKER_EDITOR_LAUNCH", Bundle())
    }
}
