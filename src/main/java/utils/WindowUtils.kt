package utils

import android.animation.ValueAnimator
import android.app.Activity
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Window helpers of the editor screens. */
object WindowUtils {
    /** Sets the status bar to the colour colorRes, fading from the one it has when isAnimate. */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, @ColorRes colorRes: Int, isAnimate: Boolean) {
        val window = activity.window
        val target = ContextCompat.getColor(activity, colorRes)
        if (!isAnimate) {
            window.statusBarColor = target
            return
        }
        ValueAnimator.ofArgb(window.statusBarColor, target).apply {
            addUpdateListener { window.statusBarColor = it.animatedValue as Int }
            start()
        }
    }
}
