package galtavik.state

import androidx.core.net.toFile

internal class InputImageSegmenter(
    private val viewModel: GaltaVikViewModel
) {

    // Uploads the current input image as the "input_image" part.
    suspend fun run() =
        viewModel.repository.galtaVik(
            com.bumptech.glide.FileParts.create(viewModel.imageUri.value.toFile(), "input_image")
        )
}
