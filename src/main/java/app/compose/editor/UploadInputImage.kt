package app.compose.editor

/**
 * Suspend wrapper so the upload of inputImage can be passed to a retry helper as a plain block.
 */
internal class UploadInputImage(
    private val viewModel: PickerViewModel,
    private val inputImage: hr.e0_2,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? = viewModel.connectivity.awaitConnection(inputImage)
}
