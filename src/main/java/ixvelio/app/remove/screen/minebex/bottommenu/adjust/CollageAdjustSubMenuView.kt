/*
 * Builds a white vertical panel that stacks an AdjustMenuView above an EditorBottomBar and exposes
 * both, along with a BottomBarBehavior tied to this view at the bottom position.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.adjust

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import bottombar.BottomBarBehavior
import bottombar.BottomBarPosition
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.screen.editor.adjustment.AdjustMenuView

class CollageAdjustSubMenuView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val behavior = BottomBarBehavior(this, BottomBarPosition.BOTTOM)

    /**
     * Although lazy, both views are first read in init, so they are created during construction.
     */
    val adjustMenuView: AdjustMenuView by lazy { AdjustMenuView(context) }
    val bottomBarView: EditorBottomBar by lazy { EditorBottomBar(context) }

    init {
        setBackgroundColor(Color.WHITE)
        orientation = VERTICAL

        // The order of addView sets the stack: the adjust menu sits on top and the bottom bar
        // below it.
        addView(adjustMenuView)
        addView(bottomBarView)

        // Consumes clicks so they do not fall through to the views underneath
        setOnClickListener { }
    }
}
