package ixvelio.app.remove.databinding

import android.view.View
import android.view.ViewGroup

/** The views of home_top_action_view (HomeTopActionView): its add-background and stock-library buttons. */
class HomeTopActionViewBinding(val btnAddBg: View, val root: ViewGroup, val btnStockLibrary: View)
