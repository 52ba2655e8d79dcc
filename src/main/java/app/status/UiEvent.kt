package app.status

/**
 * A one-off event a screen's view model sends to its screen; app.editor.FlowTransform mode 13
 * passes every event on except [IgnoredUiEvent].
 */
interface UiEvent

/** The event that stands for "nothing to show"; collectors drop it. */
object IgnoredUiEvent : UiEvent
