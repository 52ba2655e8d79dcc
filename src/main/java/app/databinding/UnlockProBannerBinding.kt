package app.databinding

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import paging.IdleLoadState
import androidx.paging.LoadState as PageLoadState
import androidx.paging.LoadStates as PageLoadStates
import androidx.paging.LoadType as PageLoadType
import androidx.compose.runtime.State as ObservableValue

/**
 * The slots hold views, paging states or an observable chain depending on the constructor. The
 * paging methods read them as refresh, prepend and append.
 */
class UnlockProBannerBinding {
    var firstState: Any? = null
    var secondState: Any? = null
    var thirdState: Any? = null

    constructor(
        viewBackground: ViewGroup,
        viewDrag: View,
        viewHeader: TextView,
        viewFooter: View,
    ) {
        firstState = viewDrag
        thirdState = viewHeader
        secondState = viewFooter
    }

    constructor() {
        val initial = IdleLoadState.DEFAULT
        firstState = initial
        secondState = initial
        thirdState = initial
    }

    constructor(
        markedState: ObservableValue<kotlin.Any?>,
        pendingState: UnlockProBannerBinding?,
    ) {
        firstState = markedState
        secondState = pendingState
        thirdState = markedState.value
    }

    /** The banner's sale badge and body text (UnlockProBannerView's view constructor). */
    val sale: TextView get() = secondState as TextView
    val body: TextView get() = thirdState as TextView

    fun getStates(): PageLoadStates =
        PageLoadStates(firstState as PageLoadState, secondState as PageLoadState, thirdState as PageLoadState)

    fun getState(loadType: PageLoadType): PageLoadState = when (loadType) {
        PageLoadType.REFRESH -> firstState as PageLoadState
        PageLoadType.PREPEND -> secondState as PageLoadState
        PageLoadType.APPEND -> thirdState as PageLoadState
    }

    fun setStates(states: PageLoadStates) {
        firstState = states.refresh
        thirdState = states.append
        secondState = states.prepend
    }

    fun setState(type: PageLoadType, state: PageLoadState) {
        when (type) {
            PageLoadType.REFRESH -> firstState = state
            PageLoadType.PREPEND -> secondState = state
            PageLoadType.APPEND -> thirdState = state
        }
    }

    fun getTypeface(): Typeface = thirdState as Typeface

    fun isComplete(): Boolean {
        // Identity comparison: the observable's value still being the snapshot from construction
        // counts as unchanged. In that case the result depends on the chained binding, and a null
        // link gives false.
        if ((firstState as ObservableValue<*>).value === thirdState) {
            val nestedFadingView = secondState as UnlockProBannerBinding?
            if (nestedFadingView == null || !nestedFadingView.isComplete()) {
                return false
            }
        }
        return true
    }

}
