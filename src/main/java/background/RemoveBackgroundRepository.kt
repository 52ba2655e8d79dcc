package background

import app.remove.scan.ImageProcessor

/** DefinitionFactory kind 28's cut-out repository; the first commit names no member of it. */
class RemoveBackgroundRepository(val imageProcessor: ImageProcessor)
