/*
 * Loads the collage's background image at a size matching the canvas view and shows it in the
 * background view.
 */
package app.collage2

import android.net.Uri
import app.minebex.state.CollageBackground
import app.minebex.state.ImageBackground
import app.remove.ui3.LoadHairDataJob
import ixvelio.app.remove.screen.minebex.canvas.MineBexCanvasView

internal suspend fun loadCollageImage(state: CollageBackground, view: MineBexCanvasView) {
    // Only ImageBackground is accepted here; any other CollageBackground makes this cast throw.
    val path = Uri.parse((state as ImageBackground).image.getResizePath(view.width, view.height))
    val bitmap = LoadHairDataJob.loadBitmap(view.context, path)
    view.backgroundView.setImageBitmap(bitmap)
}
