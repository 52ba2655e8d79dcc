/*
 * Reuses three untyped slots for three roles: banner views, a set of paging load states keyed by
 * LoadType, and a chain of nodes that compare a State with a snapshot of its value. Each
 * constructor fills the slots for one role, and the accessors cast the slots to that role's type.
 */
package app.databinding

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import paging.IdleLoadState
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.LoadType
import androidx.compose.runtime.State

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

    /**
     * Every load type starts in the same idle state.
     */
    constructor() {
        val initial = IdleLoadState.DEFAULT
        firstState = initial
        secondState = initial
        thirdState = initial
    }

    constructor(
        markedState: State<kotlin.Any?>,
        pendingState: UnlockProBannerBinding?,
    ) {
        firstState = markedState
        secondState = pendingState
        // Records the state's value at construction; isComplete compares against this snapshot.
        thirdState = markedState.value
    }

    /** The banner's sale badge and body text (UnlockProBannerView's view constructor). */
    val sale: TextView get() = secondState as TextView
    val body: TextView get() = thirdState as TextView

    fun getStates(): LoadStates =
        LoadStates(firstState as LoadState, secondState as LoadState, thirdState as LoadState)

    /**
     * REFRESH, PREPEND and APPEND map to the first, second and third slots, which matches the
     * order that getStates passes to LoadStates.
     */
    fun getState(loadType: LoadType): LoadState = when (loadType) {
        LoadType.REFRESH -> firstState as LoadState
        LoadType.PREPEND -> secondState as LoadState
        LoadType.APPEND -> thirdState as LoadState
    }

    fun setStates(states: LoadStates) {
        firstState = states.refresh
        thirdState = states.append
        secondState = states.prepend
    }

    fun setState(type: LoadType, state: LoadState) {
        when (type) {
            LoadType.REFRESH -> firstState = state
            LoadType.PREPEND -> secondState = state
            LoadType.APPEND -> thirdState = state
        }
    }

    fun getTypeface(): Typeface = thirdState as Typeface

    fun isComplete(): Boolean {
        // Returns true as soon as any node in the chain holds a value different from its snapshot;
        // if every value is unchanged, the chain ends at a null nested node and the result is
        // false.
        if ((firstState as State<*>).value === thirdState) {
            val nestedFadingView = secondState as UnlockProBannerBinding?
            if (nestedFadingView == null || !nestedFadingView.isComplete()) {
                return false
            }
        }
        return true
    }

}
