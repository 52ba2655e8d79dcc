package helper

/** The editor's helper object, made once per editor screen. */
class EditorHelper
