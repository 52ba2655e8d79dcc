/*
 * Bottom sheet offering a remove-background tier and an enhance tier for the service named in
 * "BUNDLE_SERVICE". It reports the choice to a TierSelectListener without dismissing itself. Each
 * view creation logs a launch event and asks the activity-scoped SelectTierViewModel to load tiers
 * for that service.
 */
package app.popup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.coroutines.AppBridge
import util.ClickUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.PopupSelectTierBinding

class SelectTierDialog : BottomSheetDialogFragment() {
    
    /**
     * Set by onAttach when the host context implements TierSelectListener; if it stays null, tier
     * clicks do nothing.
     */
    var listener: TierSelectListener? = null
    
    private val tierBinding by lazy {
        PopupSelectTierBinding.inflate(layoutInflater)
    }
    
    private val viewModel: SelectTierViewModel by activityViewModel()
    
    /**
     * A missing argument yields an empty service, which is still logged and passed to loadTiers.
     */
    fun getService(): String = arguments?.getString("BUNDLE_SERVICE") ?: ""
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TierSelectListener) listener = context
    }
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)
    
    /**
     * Returns the lazily inflated binding, so repeated calls reuse the same root view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = tierBinding.root
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tierBinding.run {
            btnRemoveBg.setOnClickListener { listener?.onRemoveBgTierSelected() }
            btnBeautify.setOnClickListener { listener?.onEnhanceTierSelected() }
            ClickUtils.setOnSafeClickListener(btnClose) { dismiss() }
        }
        
        val params = Bundle()
        params.putString("session_id", "")
        params.putString("image_id", "")
        params.putAll(bundleOf("service_mode" to getService()))
        Firebase.analytics.logEvent("POPUP_SELECT_TIER_LAUNCH", params)
        
        // Starts only after the listeners are set and the launch event is logged.
        AppBridge.launchOnViewLifecycle(this) { _, _ ->
            viewModel.loadTiers(getService())
        }
    }
}
