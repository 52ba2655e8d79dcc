/*
 * A background category of photos; isLocalPhoto marks the category that receives photos picked
 * from the device.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import ixvelio.app.remove.data.PhotoBackground

data class Photo(
    override val name: String,
    val backgrounds: List<PhotoBackground>,
    val isLocalPhoto: Boolean,
) : BackgroundType()
