package ixvelio.app.remove.melvovan.screen.editor.main

import android.widget.FrameLayout

/*
 * The layer editor's premium lock (UnlockProBannerView) is left out; until it compiles, the
 * screen's binding holds a plain slot for it, and a tap on the slot unlocks.
 */

/** The premium lock over the canvas: a tap on it unlocks. */
internal fun FrameLayout.setUnlockButtonClickListener(listener: () -> Unit) {
    setOnClickListener { listener() }
}
