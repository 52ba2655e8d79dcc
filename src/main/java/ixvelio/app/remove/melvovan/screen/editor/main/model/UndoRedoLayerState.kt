package ixvelio.app.remove.melvovan.screen.editor.main.model

/** A step of the layer editor's history: a layer change (history.LayerUndoState) or a resize (history.ResizeUndoState). */
interface UndoRedoLayerState
