package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView
import app.delayed.DensityUtils
import gf.a_2
import gf.e_2
import gf.k_2
import gf.m_2
import s3.h_2
import ixvelio.app.remove.R

/**
 * Thumbnail with a transparent-pattern circle behind it and rounded clipping with a gray stroke
 * drawn on top.
 */
class EditorMenuThumbnailImageView(context: Context, attrs: AttributeSet?) :
    ShapeableImageView(context, attrs, 0) {
    init {
        setBackgroundResource(R.drawable.ic_transparent_circle)

        val topEdge = k_2()
        val rightEdge = k_2()
        val bottomEdge = k_2()
        val leftEdge = k_2()
        val cutCornerTreatment = e_2(0)
        val roundedCornerTreatment = e_2(0)
        val squaredCornerTreatment = e_2(0)
        val extraCornerTreatment =
            e_2(0)
        // One radius of 8dp converted to pixels is shared by all four corners, matching the 8dp
        // corner of the foreground stroke drawable.
        val r = DensityUtils.dpToPx(8f)
        val squaredCornerSize = a_2(r)
        val squaredCornerSize2 = a_2(r)
        val squaredCornerSize3 = a_2(r)
        val squaredCornerSize4 = a_2(r)
        val model = m_2(0)
        // Each property of the model gets its own instance, so no two corners or edges share an
        // object.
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
        val shapeAppearanceModel = model
        setShapeAppearanceModel(shapeAppearanceModel)

        // Drawn as foreground so the stroke stays above the image content instead of being hidden
        // behind it.
        setForeground(h_2.getDrawable(context,
            R.drawable.bg_stroke_gray_corner_8dp
        ))
    }
}
