package ixvelio.app.remove.melvovan.screen.home.view

import android.net.Uri
import android.widget.ImageView
import coil.load
import ixvelio.app.remove.R

/**
 * Kind 8 of the first commit's merged stickers.pager.ActionDispatcher, for the white template cell
 * (HomeTemplateWhiteItemViewModel): a rendered thumbnail's Uri shown in the cell's image, the
 * placeholder while it loads. The merged dispatcher's other kinds belong to other screens.
 */
class ThumbnailDispatcher(private val view: HomeTemplateEmptyItemView, private val kind: Int) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        if (kind == 8) {
            (view.binding.thumbnail as ImageView).load(uri) { placeholder(R.drawable.ic_image_place_holder) }
        }
    }
}
