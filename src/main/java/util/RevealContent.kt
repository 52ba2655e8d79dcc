package util

import android.view.View
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

/** Shows the enhance screen's content once it has loaded, fading it in. */
fun EnhanceImageActivity.revealContent() {
    val content = binding.contentView
    content.alpha = 0f
    content.visibility = View.VISIBLE
    content.animate().alpha(1f).setDuration(300L).start()
}
