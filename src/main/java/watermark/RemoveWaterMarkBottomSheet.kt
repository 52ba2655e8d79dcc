package watermark

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The watermark container's sheet (app.remove.ui2.ViewActionHandler kind 0 shows it under the
 * fragment-result key "RemoveWaterMarkBottomSheet"). The first commit holds no body, layout or
 * strings for it: its callers only construct and show it.
 */
class RemoveWaterMarkBottomSheet : BottomSheetDialogFragment()
