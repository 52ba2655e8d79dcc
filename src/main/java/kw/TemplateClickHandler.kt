/*
 * Opens a picker when a template is chosen. The screen it opens depends on how many of the
 * template's concepts are replaceable.
 */
package kw

import android.content.Intent
import android.net.Uri
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.data.SelectionType
import ixvelio.app.remove.screen.templates.imagepicker.TemplateImagePickerActivity
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.home.list.TemplateListFragment
import media2.AssetType
import app.painting.AssetPickerIntents
import util.orFalse

class TemplateClickHandler : TemplateListFragment() {
    override fun onTemplateSelected(
        template: Template,
        animate: Boolean,
        withDelay: Boolean
    ) {
        val concepts = template.nonNullConcepts
        val photoListSize = concepts.count { it.isReplaceable.orFalse() }
        // Example: three replaceable concepts open TemplateImagePickerActivity with the template
        // and an empty input Uri list; one or none open the single-photo asset picker under the
        // "templates" config.
        val startIntent = if (photoListSize > 1) {
            Intent(requireActivity(), TemplateImagePickerActivity::class.java).apply {
                putExtra("template", template)
                putExtra("shouldReturnResult", false)
                putParcelableArrayListExtra("inputUris", ArrayList<Uri>(emptyList()))
            }
        } else {
            AssetPickerIntents.createIntent(
                requireActivity(),
                AssetPickerConfig("templates", AssetType.PHOTO, SelectionType.Single, true, false),
                template
            )
        }
        // startActivity gives this fragment no result callback for either picker.
        startActivity(startIntent)
    }
}
