/*
 * Bottom sheet shown when a tool's daily limit is reached. It logs its launch, shows close,
 * remove-limit and an optional watch-ads button, and fills its texts from the daily counter that
 * RemoteConfigManager gives for the current media type. The "service" argument must be present
 * before onCreate, since the analytics event and getMediaType both read it through getService. The
 * binding exists only between onCreateView and view detachment.
 */
package app.popup

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.view.isVisible
import app.ads2.AdsManager
import app.coroutines.AppBridge
import app.dialog.binding.MediaType
import app.remove.scan.RemoteConfigManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.BottomSheetDailyLimitBinding

class DailyLimitDialog : BottomSheetDialogFragment() {
    
    private var _binding: BottomSheetDailyLimitBinding? = null
    /**
     * Valid only while the view exists; once the detach callback below nulls _binding, any access
     * throws.
     */
    private val binding get() = requireNotNull(_binding)
    
    // Photo edits share the "editor_preview" counter, other media use the service's own counter.
    fun getMediaType(): String =
        if (MediaType.fromValue(arguments?.getString("media_type") ?: "") == MediaType.PHOTO) {
            "editor_preview"
        } else {
            getService()
        }
    
    /**
     * Throws IllegalArgumentException when the "service" argument is missing, so the dialog
     * already fails in onCreate.
     */
    fun getService(): String = requireNotNull(arguments?.getString("service"))
    
    val lazyModel: Lazy<ViewPresenter> = activityViewModel()
    
    val lazyTracker: Lazy<AdsManager> = lazy {
        // Built on first access; the supplied object is cast to AdsManager, so another type fails
        // with ClassCastException.
        ViewModelSupplier(this, 0).invoke() as AdsManager
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Firebase.analytics.logEvent(
            "TOOL_EDITOR_LIMIT_POPUP_LAUNCH",
            bundleOf("current_tool_name" to getService())
        )
    }
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding =
            BottomSheetDailyLimitBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three buttons get the same listener class, told apart only by the index 0, 1 or 2.
        binding.close.setOnClickListener(ToolLimitPopupClickListener(this, 0))
        binding.removeLimit.setOnClickListener(ToolLimitPopupClickListener(this, 1))
        // The watch-ads button still gets its listener below, but stays hidden unless the remote
        // flag is true.
        binding.watchAds.isVisible =
            RemoteConfigManager.instance.getBoolean("SHOW_WATCH_ADS_OPTION")
        binding.watchAds.setOnClickListener(ToolLimitPopupClickListener(this, 2))
        
        val dailyCount = RemoteConfigManager.getUsageConfig().getCounter(getMediaType())
        val dailyDes = "$dailyCount/$dailyCount"
        val subtitle = getString(R.string.popup_daily_limit_editing_subtitle, dailyDes)
        // Bolds the count pair inside the formatted subtitle: with a count of 3, dailyDes is "3/3"
        // and the span runs from its index to that index plus 3.
        val start = subtitle.indexOf(dailyDes)
        val end = dailyDes.length + start
        binding.des.text = buildSpannedString {
            append(subtitle)
            setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.earnSaveTitle.text = getString(R.string.daily_limit_popup_earn_editing_title, dailyCount)
        binding.saveBadge.text = dailyCount.toString()
        
        // Drops the binding reference on detach so the fragment keeps no link to the old view.
        AppBridge.onDetached(view) { _binding = null }
    }
}
