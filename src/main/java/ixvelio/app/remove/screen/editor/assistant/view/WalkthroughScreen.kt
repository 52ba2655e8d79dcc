package ixvelio.app.remove.screen.editor.assistant.view

/**
 * Message the assistant panel shows while it works: AnalyzingImage or ApplyingTool.
 */
abstract class WalkthroughScreen
