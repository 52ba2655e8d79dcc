package ixvelio.app.remove.melvovan.data

/**
 * The layer editor's remote config (key KEY_SNAP_BG_EDITOR_CONFIG, app/di2/ConfigProvider kind 5),
 * written from its callers: how long a template's concepts wait (ms) after its background starts
 * loading (editor.actions.TemplateLoadCoordinator).
 */
data class MelvoVanEditorConfig(
    val editorInitialLoadingTime: Long = 0L
)
