package sheet

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The dialog the app's bottom sheets show in, themed by the sheet (R.style.ActionSheetStyle). */
open class SheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme)
