/*
 * Uses one float offset in two ways. As a player event, it reports the offset as a volume change
 * to each listener. As an insets listener, it sets the view's bottom margin to the rounded offset
 * plus the navigation-bar inset.
 */
package app.listeners

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import kotlin.math.roundToInt

public class BottomMarginInsetsListener(@JvmField public val bottomOffset: Float) : ListenerSet.Event<Any>,
    OnApplyWindowInsetsListener {

    public override fun invoke(listener: Any) {
        (listener as Player.Listener).onVolumeChanged(bottomOffset)
    }

    public override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Inset type 2 is the navigation bars.
        val navigationBars = insets.getInsets(2)
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        // For example, an offset of 12.6 and a 48 px bar inset give a margin of 13 + 48 = 61.
        lp.bottomMargin = bottomOffset.roundToInt() + navigationBars.bottom
        view.layoutParams = lp
        // Returning CONSUMED stops the insets from reaching the view's children.
        return WindowInsetsCompat.CONSUMED
    }
}
