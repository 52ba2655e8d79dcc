/*
 * Shows the premium offer as a bottom-sheet dialog: it builds its view binding by hand, fills a
 * banner carousel and wires the close, buy and see-all actions. The view model is shared with the
 * parent fragment and set up in onCreate. Its events and state are collected in onViewCreated by
 * lifecycle-bound collectors. The binding exists only between onCreateView and onDestroyView, and
 * requiredBinding throws outside that window.
 */
package app.premium

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.coroutines.AppBridge
import app.text.WindowUtils
import app.ui.ClickUtils
import app.util4.ViewBindings
import com.google.android.material.datepicker.c_2
import ixvelio.app.remove.R

class PremiumBottomSheet2 : se.d_2() {

    private var binding: c_2? = null

    /**
     * Scoped to the parent fragment's ViewModelStore, so the sheet and its parent use the same
     * instance; requireParentFragment throws if the sheet is not hosted inside a fragment.
     */
    private val viewModel: PremiumViewModel by viewModels({ requireParentFragment() })

    private val requiredBinding: c_2 get() = requireNotNull(binding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation of the sheet, including recreation, against a view model that the
        // parent or an earlier sheet may already have set up.
        viewModel.initialize()
        viewModel.startObserving()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Supplies the dialog class and the ActionSheetStyle theme in place of the default dialog.
        return se.c_2(requireContext(), R.style.ActionSheetStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bottom_sheet_snap_edit_premium, container, false)
        // Each lookup records its id first, so the first missing child is the one reported
        var missingId = R.id.auto_renew_title
        val autoRenewTitle = ViewBindings.findChildViewById(R.id.auto_renew_title, view) as TextView?
        if (autoRenewTitle != null) {
            missingId = R.id.backdropPager
            val backdropPager = ViewBindings.findChildViewById(R.id.backdropPager, view) as RecyclerView?
            if (backdropPager != null) {
                missingId = R.id.bottom_view
                // bottom_view and subtitle are only checked for presence and are not passed into
                // the binding.
                if ((ViewBindings.findChildViewById(R.id.bottom_view, view) as LinearLayout?) != null) {
                    missingId = R.id.buy
                    val buy = ViewBindings.findChildViewById(R.id.buy, view) as TextView?
                    if (buy != null) {
                        missingId = R.id.close
                        val close = ViewBindings.findChildViewById(R.id.close, view) as ImageView?
                        if (close != null) {
                            missingId = R.id.price_des
                            val priceDes = ViewBindings.findChildViewById(R.id.price_des, view) as TextView?
                            if (priceDes != null) {
                                missingId = R.id.subtitle
                                if ((ViewBindings.findChildViewById(R.id.subtitle, view) as TextView?) != null) {
                                    missingId = com.inmobi.ads.R.id.title
                                    val title = ViewBindings.findChildViewById(com.inmobi.ads.R.id.title, view) as TextView?
                                    if (title != null) {
                                        missingId = R.id.tv_see_all
                                        val seeAll = ViewBindings.findChildViewById(R.id.tv_see_all, view) as TextView?
                                        if (seeAll != null) {
                                            binding = c_2(view as LinearLayout, autoRenewTitle, backdropPager,
                                                buy, close, priceDes, title, seeAll)
                                            return requiredBinding.a as LinearLayout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is absent. The message carries the resource name of
        // the first missing id, for example the name for tv_see_all if every earlier view was
        // found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the sheet's views be freed while the fragment itself lives on;
        // any later requiredBinding access fails in requireNotNull.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requiredBinding.g as TextView).text =
            WindowUtils.highlight(requireContext(), getString(R.string.popup_premium_plan_title), "Pro", 24f)
        (requiredBinding.e as ImageView).setOnClickListener { dismissAllowingStateLoss() }

        // The banner adapter gets four fixed drawables, and notifyDataSetChanged redraws the list
        // after it is replaced.
        val adapter = PremiumBannerAdapter().apply {
            images = emptyList()
            images = listOf(
                R.drawable.im_bts_premium_1,
                R.drawable.im_bts_premium_2,
                R.drawable.im_bts_premium_3,
                R.drawable.im_bts_premium_4
            )
            notifyDataSetChanged()
        }
        (requiredBinding.c as RecyclerView).adapter = adapter


        // The two ImageEditor instances differ only in their integer argument: one handles this
        // click and the other is attached to the root view below.
        ClickUtils.setClickListener(requiredBinding.h as TextView, ImageEditor(this, 0))

        (requiredBinding.d as TextView).setOnClickListener(SheetClickListener(this, 1))

        AppBridge.attach(view, ImageEditor(this, 1))

        // Both collectors are bound to the sheet's lifecycle through AppBridge, and they start
        // only after every view and listener above is in place.
        AppBridge.launchInLifecycle(this, PremiumEventCollector(this))
        AppBridge.launchInLifecycle(this, PremiumStateCollector(this))
    }

}
