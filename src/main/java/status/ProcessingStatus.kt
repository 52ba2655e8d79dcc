package status

/**
 * Where one picked asset of a template is in its background removal (the picker's per-asset
 * status). The int is the variant tag of the merged class the subclasses were decompiled from.
 */
abstract class ProcessingStatus(val variant: Int)
