/*
 * A character span that paints text with a three-stop linear gradient running from (0,0) to
 * (width,height). startColor is at 0, a fixed color at 20 percent, and endColor at the end.
 */
package app.coroutines

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class GradientTextSpan(val startColor: Int, val endColor: Int, val width: Int, val height: Int) :
    CharacterStyle(), UpdateAppearance {

    /**
     * A new shader is built on every draw, and REPEAT tiling restarts the gradient beyond width
     * and height.
     */
    override fun updateDrawState(tp: TextPaint) {
        val linearGradient =
            LinearGradient(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                intArrayOf(
                    startColor,
                    Color.parseColor("#0051EF"),
                    endColor
                ),
                floatArrayOf(0f, 0.2f, 1f),
                Shader.TileMode.REPEAT
            )
        tp.setShader(linearGradient)
    }
}
