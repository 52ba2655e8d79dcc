/*
 * Shows the premium offer as a bottom sheet. Creation starts plan loading and purchase observation
 * on the view model. The view is built only after each required child is found by id, and setup
 * wires the title, click listeners and animation clipping, then starts two collectors. On dismiss,
 * the sheet reports through the fragment result API whether the current plan is purchased.
 */
package app.premium

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import databinding.SuperErasePremiumBinding as TutorialBinding
import app.coroutines.AppBridge
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import outline.ClipOutlineProvider
import shape.SheetOutlineProvider
import sheet.BaseSheetFragment
import sheet.SheetDialog
import ixvelio.app.remove.R
import app.premium.StateObserver
import span.SpanHelper

class PremiumBottomSheet : BaseSheetFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: TutorialBinding? = null
    val viewModel: PremiumViewModel by viewModel()

    /**
     * Throws when called outside that window, for example from code still running after the view
     * is destroyed.
     */
    fun getBinding() = binding ?: throw IllegalArgumentException("Required value was null.")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both calls only launch coroutines in the view model's scope and return at once, so plan
        // loading and purchase observation run side by side.
        viewModel.loadBillingPlans()
        viewModel.startObserving()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return SheetDialog(requireContext(), R.style.ActionSheetStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, s: Bundle?): View {
        val layoutView = inflater.inflate(
            R.layout.bottom_sheet_super_erase_premium,
            container,
            false
        )
        // Id of the first required child view that is missing from the layout
        val missingId = run {
            // Each lookup either yields its view or ends the run block with that view's id.
            // bottom_view and subtitle are checked for presence only and are not passed to the
            // binding.
            val autoRenewTitle = ViewBindings.findChildViewById<TextView>(layoutView, R.id.auto_renew_title)
                ?: return@run R.id.auto_renew_title
            ViewBindings.findChildViewById<LinearLayout>(layoutView, R.id.bottom_view)
                ?: return@run R.id.bottom_view
            val buy = ViewBindings.findChildViewById<TextView>(layoutView, R.id.buy)
                ?: return@run R.id.buy
            val close = ViewBindings.findChildViewById<ImageView>(layoutView, R.id.close)
                ?: return@run R.id.close
            val lottieAnimationView =
                ViewBindings.findChildViewById<LottieAnimationView>(layoutView, R.id.lottieAnimationView)
                    ?: return@run R.id.lottieAnimationView
            val priceDes = ViewBindings.findChildViewById<TextView>(layoutView, R.id.price_des)
                ?: return@run R.id.price_des
            val restorePurchase = ViewBindings.findChildViewById<TextView>(layoutView, R.id.restore_purchase)
                ?: return@run R.id.restore_purchase
            ViewBindings.findChildViewById<TextView>(layoutView, R.id.subtitle)
                ?: return@run R.id.subtitle
            val termAndPolicy = ViewBindings.findChildViewById<TextView>(layoutView, R.id.term_and_policy)
                ?: return@run R.id.term_and_policy
            val title = ViewBindings.findChildViewById<TextView>(layoutView, R.id.title)
                ?: return@run R.id.title
            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
            binding = TutorialBinding(layoutView as LinearLayout, autoRenewTitle, buy, close, lottieAnimationView, priceDes, restorePurchase, termAndPolicy, title)
            // Returns from onCreateView itself, so the throw below is reached only when some
            // lookup failed.
            return getBinding().root
        }
        throw NullPointerException("Missing required view with ID: " + layoutView.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding frees the destroyed view while the fragment may live on.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Read at dismiss time, so the result reflects whatever plan uiState holds then.
        val plan = viewModel.uiState.value.plan
        // A listener registered for premium_result gets the plan's isPurchased flag under
        // bundle_premium_result. A null plan or flag is passed through AppBridge.orFalse.
        setFragmentResult(
            "premium_result",
            bundleOf(
                "bundle_premium_result" to AppBridge.orFalse(plan?.isPurchased)
            )
        )
    }


    override fun onViewCreated(view: View, s: Bundle?) {
        super.onViewCreated(view, s)
        getBinding().apply {
            requireContext().let {
                title.text =
                    SpanHelper.withLogo(
                        it,
                        it.getString(R.string.popup_super_erase_values_title),
                        it.getString(R.string.ai_logo),
                        30.0f
                    )
                // Each listener gets this sheet and a code: close 0, terms and policy 1, restore
                // 2. What each code does lives in PremiumClickListener.
                close.setOnClickListener(PremiumClickListener(this@PremiumBottomSheet, 0))
                restorePurchase.setOnClickListener(PremiumClickListener(this@PremiumBottomSheet, 2))
                termAndPolicy.setOnClickListener(PremiumClickListener(this@PremiumBottomSheet, 1))

                lottie.clipToOutline = true
                lottie.outlineProvider = ClipOutlineProvider(4)

                // Replaces the ClipOutlineProvider assigned just above, so the clip follows
                // SheetOutlineProvider.
                getBinding().lottie.outlineProvider = SheetOutlineProvider(this@PremiumBottomSheet, 1)
                getBinding().lottie.clipToOutline = true
            }
        }
        // Both collectors run in the fragment's lifecycleScope, which is cancelled when the
        // fragment is destroyed, not when only its view is.
        lifecycleScope.launch(block = StateObserver(this))
        lifecycleScope.launch(block = CollectPlans(this))
        // AppBridge.launchOnLifecycle(this, PurchaseSync(this, null)) (the compiled PurchaseSync is the view model's coroutine over a purchase list, PurchaseSync(purchases, viewModel); a sheet-shaped one is missing)
    }

}
