package app.removeobject

import ixvelio.app.remove.data.RemoveObjectConfig

/** The longer side an erased image is composed at; HIGH is the pro dimension of the remove-object config. */
enum class ImageQuality(val maxSize: Int) {
    HIGH(RemoveObjectConfig.default.proDimension!!),
}
