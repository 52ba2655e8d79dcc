package history

/**
 * What a history step did to a layer. Undo and redo switch on the constant: an added layer is
 * removed again, a removed one goes back to its old place, the others swap the layer with its
 * state before or after the change.
 */
enum class LayerAction {
    ADD,
    REMOVE,
    UPDATE,
    TRANSFORM,
    VISIBILITY,
    LOCK_UNLOCK,
    SHADOW,
    OUTLINE,
    ADJUST,
    AUTO_LIGHT
}
