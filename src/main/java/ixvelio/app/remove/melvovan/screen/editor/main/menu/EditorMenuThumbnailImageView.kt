/*
 * Image view for editor thumbnails. It sets a transparent-circle background and builds a shape
 * appearance through m_2 from four RoundedCornerTreatment objects, four 8dp AbsoluteCornerSize
 * values and four plain EdgeTreatment objects. It draws a gray stroke drawable with 8dp corners as
 * the foreground.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView
import app.delayed.DensityUtils
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.RoundedCornerTreatment
import gf.m_2
import androidx.appcompat.content.res.AppCompatResources
import ixvelio.app.remove.R

class EditorMenuThumbnailImageView(context: Context, attrs: AttributeSet?) :
    ShapeableImageView(context, attrs, 0) {
    init {
        setBackgroundResource(R.drawable.ic_transparent_circle)

        val topEdge = RoundedCornerTreatment()
        val rightEdge = RoundedCornerTreatment()
        val bottomEdge = RoundedCornerTreatment()
        val leftEdge = RoundedCornerTreatment()
        val cutCornerTreatment = EdgeTreatment()
        val roundedCornerTreatment = EdgeTreatment()
        val squaredCornerTreatment = EdgeTreatment()
        val extraCornerTreatment =
            EdgeTreatment()
        // One 8dp pixel value is converted to Float and wrapped in four separate
        // AbsoluteCornerSize objects, so all four sizes are equal.
        val r = DensityUtils.dpToPx(8f)
        val squaredCornerSize = AbsoluteCornerSize(r.toFloat())
        val squaredCornerSize2 = AbsoluteCornerSize(r.toFloat())
        val squaredCornerSize3 = AbsoluteCornerSize(r.toFloat())
        val squaredCornerSize4 = AbsoluteCornerSize(r.toFloat())
        val model = m_2(0)
        model.a = topEdge
        model.b = rightEdge
        model.c = bottomEdge
        model.d = leftEdge
        model.e = squaredCornerSize
        model.f = squaredCornerSize2
        model.g = squaredCornerSize3
        model.h = squaredCornerSize4
        model.i = cutCornerTreatment
        model.j = roundedCornerTreatment
        model.k = squaredCornerTreatment
        model.l = extraCornerTreatment
        // The built model replaces any shape appearance that came from XML attributes.
        val shapeAppearanceModel = model.build()
        setShapeAppearanceModel(shapeAppearanceModel)

        // Foreground drawables are drawn on top of the image content, so the stroke stays visible
        // over any bitmap loaded later.
        setForeground(AppCompatResources.getDrawable(context,
            R.drawable.bg_stroke_gray_corner_8dp
        ))
    }
}
