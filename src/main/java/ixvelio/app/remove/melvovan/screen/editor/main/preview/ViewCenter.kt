package ixvelio.app.remove.melvovan.screen.editor.main.preview

import android.graphics.PointF
import android.view.View

/**
 * The view's centre in the coordinates of its window's root: the middle of the view taken through
 * its own transform (scale, rotation, translation) and each parent's offset and scroll.
 */
fun View.centerOnScreen(): PointF {
    val point = floatArrayOf(width / 2f, height / 2f)
    var view: View = this
    while (true) {
        view.matrix.mapPoints(point)
        point[0] += view.left
        point[1] += view.top
        val parent = view.parent as? View ?: break
        point[0] -= parent.scrollX
        point[1] -= parent.scrollY
        view = parent
    }
    return PointF(point[0], point[1])
}
