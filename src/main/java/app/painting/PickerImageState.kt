package app.painting

import androidx.compose.ui.graphics.painter.Painter

/**
 * A thumbnail's load state as [AssetThumbnailPainter] goes through it: [EmptyState] before a
 * request, [LoadingState] while it loads, [SuccessState] with the bitmap's painter, or
 * [ErrorImageState]. Only a success has a painter.
 */
abstract class PickerImageState {
    abstract val painter: Painter?
}
