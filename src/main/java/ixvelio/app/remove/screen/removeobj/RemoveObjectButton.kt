/*
 * Draws the remove button as a FrameLayout holding an inflated layout with a clickable vRemove and
 * a gradientBg. Setting type restyles it through applyType: FREE gives a blue button with no
 * margins and a hidden, stopped gradient, while any other type gives a black button inset by 2 dp
 * with the gradient shown and spinning without end. Clicks set through setClickListener go to
 * vRemove, not to the frame.
 */
package ixvelio.app.remove.screen.removeobj

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import databinding.RemoveObjectButtonBinding
import removeobject.ButtonType
import ixvelio.app.remove.R

class RemoveObjectButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    ) : FrameLayout(context, attrs) {

    private val binding: RemoveObjectButtonBinding = RemoveObjectButtonBinding.inflate(
        LayoutInflater.from(context), this
    )
    /**
     * Turns once every 2000 ms about the view's own center at a steady speed and repeats until
     * applyType clears it.
     */
    private val spinAnimation = RotateAnimation(
        0f,
        360f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    ).apply {
        interpolator = LinearInterpolator()
        repeatCount = Animation.INFINITE
        duration = 2000
    }

    /**
     * The setter restyles only on a real change; the initial FREE never passes through the setter,
     * which is why init calls applyType.
     */
    var type : ButtonType = ButtonType.FREE
        set(value) {
            if (value != field) {
                field = value
                applyType()
            }
        }

    init {

        applyType()
    }

    private fun applyType() {
        if(type==ButtonType.FREE){
            binding.vRemove.setBackgroundResource(R.drawable.bg_rounded_blue_button)
            binding.vRemove.updateLayoutParams<LayoutParams> {
                setMargins(0, 0, 0, 0)
            }
            binding.gradientBg.visibility = View.GONE
            binding.gradientBg.clearAnimation()
        }else{
            binding.vRemove.setBackgroundResource(R.drawable.bg_rounded_black_button)
            binding.vRemove.updateLayoutParams<LayoutParams> {
                // The 2 dp margin is converted to pixels, and toInt drops any fraction.
                val fr = dpToPx(context, 2f).toInt()
                setMargins(fr, fr, fr, fr)
            }
            binding.gradientBg.visibility = View.VISIBLE
            binding.gradientBg.startAnimation(spinAnimation)
        }
    }
    fun setClickListener(onClickListener: OnClickListener?) {
        binding.vRemove.setOnClickListener(onClickListener)
    }
}
