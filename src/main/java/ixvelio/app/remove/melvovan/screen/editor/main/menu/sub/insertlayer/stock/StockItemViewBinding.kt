package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.view.View
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView

/** View binding of layouts stock_photo_item_view and stock_collection_item_view. */
class StockItemViewBinding(val root: View, val image: ShapeableImageView, val title: TextView)
