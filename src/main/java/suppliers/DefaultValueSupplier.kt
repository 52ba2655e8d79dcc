package suppliers

/**
 * The default value of a composition local that has no provider (app.ads2.AdClient builds kind 29,
 * the ads manager's local): reading such a local outside its provider fails, as app.listener's
 * ProviderFactory does for the same kind. Kind 15 is the picker's media-permission local
 * (ixvelio.app.remove.screen.picker.PickerConstants), as app.editor.state.ScreenItemFactory's kind 15.
 */
class DefaultValueSupplier(val kind: Int) : () -> Any {
    override fun invoke(): Any = throw IllegalStateException(if (kind == 15) "MediaPermissionChecker is not provided" else "AdmobAdsManager is not provided")
}
