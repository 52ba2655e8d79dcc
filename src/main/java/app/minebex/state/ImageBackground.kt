/*
 * Background backed by an image shape, which toString prints as Image(image=...).
 */
package app.minebex.state

import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape

data class ImageBackground(val image: ImageGraphicShape) : CollageBackground() {
    override fun toString(): String = "Image(image=$image)"
}
