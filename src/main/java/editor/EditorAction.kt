package editor

/**
 * An action an editor screen hands to its activity's handleAction, also the retry of an error
 * dialog.
 */
interface EditorAction
