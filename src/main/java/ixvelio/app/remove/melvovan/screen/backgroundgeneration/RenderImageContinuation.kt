package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import http.RequestPart
import editor.actions.RequestParts

/**
 * Style, crop rectangle and output size are sent as form fields named style, x, y, w, h, out_w and
 * out_h, between the image and mask parts.
 */
suspend fun BaseBackgroundViewModel.renderImage(
    imageUrl: RequestPart,
    styleId: String,
    x: Int,
    y: Int,
    w: Int,
    h: Int,
    outW: Int,
    outH: Int,
    maskUrl: RequestPart
) = connectivityTracker
    .render(
        imageUrl,
        RequestParts.formData("style", styleId),
        RequestParts.formData("x", x.toString()),
        RequestParts.formData("y", y.toString()),
        RequestParts.formData("w", w.toString()),
        RequestParts.formData("h", h.toString()),
        RequestParts.formData("out_w", outW.toString()),
        RequestParts.formData("out_h", outH.toString()),
        maskUrl
    )
