package gf

import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * Material's ShapeAppearanceModel as the optimiser left it: its twelve fields set one by one (a-d the
 * corner treatments, e-h the corner sizes, i-l the edges, in material's order). Those fields are
 * package-private, so this holds them and [build] hands them to ShapeAppearanceModel.Builder.
 */
class m_2(@Suppress("UNUSED_PARAMETER") unused: Int) {
    private val base = ShapeAppearanceModel()
    var a: CornerTreatment = base.topLeftCorner
    var b: CornerTreatment = base.topRightCorner
    var c: CornerTreatment = base.bottomRightCorner
    var d: CornerTreatment = base.bottomLeftCorner
    var e: CornerSize = base.topLeftCornerSize
    var f: CornerSize = base.topRightCornerSize
    var g: CornerSize = base.bottomRightCornerSize
    var h: CornerSize = base.bottomLeftCornerSize
    var i: EdgeTreatment = base.topEdge
    var j: EdgeTreatment = base.rightEdge
    var k: EdgeTreatment = base.bottomEdge
    var l: EdgeTreatment = base.leftEdge

    fun build(): ShapeAppearanceModel = ShapeAppearanceModel.builder()
        .setTopLeftCorner(a).setTopRightCorner(b).setBottomRightCorner(c).setBottomLeftCorner(d)
        .setTopLeftCornerSize(e).setTopRightCornerSize(f).setBottomRightCornerSize(g).setBottomLeftCornerSize(h)
        .setTopEdge(i).setRightEdge(j).setBottomEdge(k).setLeftEdge(l)
        .build()
}
