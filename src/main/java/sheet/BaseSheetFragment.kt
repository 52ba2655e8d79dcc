package sheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Base of the app's bottom sheets (the premium sheet): a material bottom-sheet dialog fragment. */
open class BaseSheetFragment : BottomSheetDialogFragment()
