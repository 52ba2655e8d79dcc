package app.editor

/**
 * State of a text or wire scan: not started (UninitializedState), Scanned with its mask,
 * EmptyState when nothing was found, RemovedState once erased.
 */
abstract class MaskState
