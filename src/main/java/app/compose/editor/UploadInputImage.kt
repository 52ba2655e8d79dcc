/*
 * Sends the multipart image once through the view model's connectivity, so the retry helper can
 * call it again.
 */
package app.compose.editor

internal class UploadInputImage(
    private val viewModel: PickerViewModel,
    private val inputImage: okhttp3.MultipartBody.Part,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? = viewModel.connectivity.sendRequest(inputImage)
}
