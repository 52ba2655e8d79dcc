package app.compose.editor

import ixvelio.app.remove.melvovan.data.template.Template

data class SuccessState2(
    val template: Template,
    val removedImageDataList: List<AssetProcessingState>
) : PickerState() {

    /**
     * The name printed stays Success, not SuccessState2.
     */
    override fun toString(): String {
        return "Success(template=" + template + ", removedImageDataList=" + removedImageDataList + ")"
    }
}
