/*
 * The picker's finished result: the template with its photos' processing entries; equality,
 * hashing and copy come from the data class.
 */
package app.compose.editor

import ixvelio.app.remove.melvovan.data.template.Template

data class PickerSuccessState(
    val template: Template,
    val removedImageDataList: List<AssetProcessingState>
) : PickerState() {

    /**
     * The name printed stays Success, not PickerSuccessState.
     */
    override fun toString(): String {
        return "Success(template=" + template + ", removedImageDataList=" + removedImageDataList + ")"
    }
}
