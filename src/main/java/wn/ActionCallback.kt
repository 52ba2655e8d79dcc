package wn

/** A menu button's action, run with no argument (EditorMenuMainView's callbacks). */
typealias ActionCallback = () -> Unit
