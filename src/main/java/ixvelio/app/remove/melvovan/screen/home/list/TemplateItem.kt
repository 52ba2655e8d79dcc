package ixvelio.app.remove.melvovan.screen.home.list

import android.os.Parcelable
import ixvelio.app.remove.melvovan.data.template.Template
import kotlinx.parcelize.Parcelize

/** A template in a list, with the id and section of the category it was listed under. */
@Parcelize
data class TemplateItem(
    val category: String? = null,
    val categoryTitle: String? = null,
    val template: Template
) : Parcelable {
    /** The section decides the item's look ("template_white" for the white card). */
    val categorySection: String? get() = categoryTitle
}
