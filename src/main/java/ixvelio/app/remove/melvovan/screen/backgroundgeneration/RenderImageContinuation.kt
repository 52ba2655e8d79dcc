/*
 * Asks connectivityTracker to render a styled image. The style id, the x, y, w and h crop values
 * and the output size go as text form parts named style, x, y, w, h, out_w and out_h, between the
 * image and mask parts.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import okhttp3.MultipartBody
import editor.actions.RequestParts

suspend fun BaseBackgroundViewModel.renderImage(
    imageUrl: MultipartBody.Part,
    styleId: String,
    x: Int,
    y: Int,
    w: Int,
    h: Int,
    outW: Int,
    outH: Int,
    maskUrl: MultipartBody.Part
) = connectivityTracker
    .render(
        imageUrl,
        RequestParts.textPart("style", styleId),
        RequestParts.textPart("x", x.toString()),
        RequestParts.textPart("y", y.toString()),
        RequestParts.textPart("w", w.toString()),
        RequestParts.textPart("h", h.toString()),
        RequestParts.textPart("out_w", outW.toString()),
        RequestParts.textPart("out_h", outH.toString()),
        maskUrl
    )
