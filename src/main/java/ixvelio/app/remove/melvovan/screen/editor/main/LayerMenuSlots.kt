package ixvelio.app.remove.melvovan.screen.editor.main

import android.view.View
import android.widget.FrameLayout
import editormenu.EditorMenuItem
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust

/*
 * The layer editor's image, text and background menus, its adjust sub-menu and its premium lock
 * do not compile yet (EditorMenuImageView, EditorMenuTextView, EditorSubmenuAdjustView and
 * UnlockProBannerView are left out, EditorMenuBackgroundView is missing). Until they do, the
 * screen's binding holds plain slots for them, and these members keep what the screen hands
 * them on the slot: the item shown and the callbacks, which a menu view takes over. When the menu
 * views compile, the binding's fields take their types and their own members win over these.
 */

internal fun FrameLayout.setItem(item: EditorMenuItem) {
    setTag(R.id.layer_menu_slot_item, item)
}

internal fun FrameLayout.setDoneClickListener(listener: (View) -> Unit) {
    setTag(R.id.layer_menu_slot_done, listener)
}

internal fun FrameLayout.setCallback(callback: (View, EditorMenuItem) -> Unit) {
    setTag(R.id.layer_menu_slot_callback, callback)
}

internal fun FrameLayout.setColorCallback(callback: (View, EditorMenuItem) -> Unit) {
    setTag(R.id.layer_menu_slot_color, callback)
}

internal fun FrameLayout.setReplaceColorCallback(callback: () -> Unit) {
    setTag(R.id.layer_menu_slot_replace, callback)
}

internal fun FrameLayout.setGenerateBackgroundCallback(callback: () -> Unit) {
    setTag(R.id.layer_menu_slot_generate, callback)
}

internal fun FrameLayout.setAdjustListener(listener: (EditorMenuItem, List<LayerAdjust>) -> Unit) {
    setTag(R.id.layer_menu_slot_callback, listener)
}

/** The premium lock over the canvas: a tap on it unlocks. */
internal fun FrameLayout.setUnlockButtonClickListener(listener: () -> Unit) {
    setOnClickListener { listener() }
}
