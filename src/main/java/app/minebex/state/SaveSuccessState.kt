/*
 * Save result state wrapping the saved image result, printed as Success(saveImageResult=...).
 */
package app.minebex.state

import ixvelio.app.remove.data.SaveImageResult

data class SaveSuccessState(val saveImageResult: SaveImageResult) : SaveImageHolder() {
    override fun toString(): String = "Success(saveImageResult=$saveImageResult)"
}
