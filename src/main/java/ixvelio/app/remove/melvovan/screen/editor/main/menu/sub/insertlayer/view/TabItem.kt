/*
 * Lists the insert-layer sheet's four tabs in declaration order, each pairing a drawable with a
 * string resource; all four use the same placeholder icon.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view

import ixvelio.app.remove.R

/** The insert-layer sheet's tabs: an icon and a title each. */
enum class TabItem(val iconRes: Int, val titleRes: Int) {
    GALLERY(R.drawable.ic_image_place_holder, R.string.insert_layer_tab_gallery),
    GRAPHIC(R.drawable.ic_image_place_holder, R.string.insert_layer_tab_graphic),
    STOCK(R.drawable.ic_image_place_holder, R.string.insert_layer_tab_stock),
    COLLECTION(R.drawable.ic_image_place_holder, R.string.insert_layer_tab_collection)
}
