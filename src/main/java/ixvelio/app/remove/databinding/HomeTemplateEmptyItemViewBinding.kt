package ixvelio.app.remove.databinding

import android.view.View

/**
 * The views of home_template_empty_item_view (HomeTemplateEmptyItemView), set one by one after
 * the holder is made; the int is the first commit's holder constructor's and is not kept.
 */
class HomeTemplateEmptyItemViewBinding(@Suppress("UNUSED_PARAMETER") unused: Int) {
    lateinit var container: View
    lateinit var previewContainer: View
    lateinit var title: View
    lateinit var thumbnail: View
}
