package galtavik.state

import asset.ui.uriToFile

internal class InputImageSegmenter(
    private val viewModel: EditorViewModel
) {

    // Uploads the current input image as the "input_image" part.
    suspend fun run() =
        viewModel.connectivity.upload(
            com.bumptech.glide.e_2.a0(uriToFile(viewModel.inputImage.state.value), "input_image")
        )
}
