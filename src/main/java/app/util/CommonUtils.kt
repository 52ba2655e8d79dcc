package app.util

/**
 * What an editor works on: the whole image or one of its parts (enhance: ImageItem, FaceItem).
 */
abstract class CommonUtils
