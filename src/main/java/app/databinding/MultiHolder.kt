/*
 * Routes interface callbacks to the wrapped target, and kind chooses the branch. Kind 6 forwards
 * range events with their positions to target's b, and kind 8 forwards removals to target's a.
 * Kind 4 makes toString return the URL text. Every other kind reduces a non-empty range event to
 * one z7.b_2.a call. The no-argument, AdjustMenuView and TextView constructors fix kind at 12, 0
 * and 3.
 */
package app.databinding

import android.widget.TextView

import com.airbnb.epoxy.EpoxyRecyclerView

import java.io.IOException
import java.net.URL
import java.net.URLConnection

import ixvelio.app.remove.customview.slider.SnapSlider
import ixvelio.app.remove.screen.editor.adjustment.AdjustMenuView

import y7.h3_2
import y7.j3_2
import y7.x1_2

// Shared holder whose behaviour is selected by [kind]; [target] holds the wrapped object.
class MultiHolder : w.s_2, y7.e0_2, yp.e_2 {
    var target: Any? = null
    val kind: Int

    constructor() {
        kind = 12
    }

    constructor(target: Any?, kind: Int) {
        this.target = target
        this.kind = kind
    }

    constructor(view: AdjustMenuView, list: EpoxyRecyclerView, slider: SnapSlider) {
        target = slider
        kind = 0
    }

    constructor(view: TextView) {
        target = w4.g_2(view)
        kind = 3
    }

    /**
     * Ignores index and returns the same target for every position.
     */
    override operator fun get(index: Int): w.c0_2 = target as w.c0_2

    /**
     * Empty ranges are dropped in every branch except kind 8 removals, which forward itemCount
     * even when it is zero.
     */
    fun onRangeInserted(positionStart: Int, itemCount: Int) {
        if (kind == 6) {
            if (itemCount > 0) {
                (target as y7.f_2).b.y(positionStart, itemCount, null)
            }
        } else {
            // Positions are not passed on here; any non-empty range triggers one z7.b_2.a call on
            // target.
            if (itemCount > 0) {
                z7.b_2.a(target as z7.b_2)
            }
        }
    }

    fun onRangeRemoved(positionStart: Int, itemCount: Int) {
        if (kind == 6) {
            if (itemCount > 0) {
                (target as y7.f_2).b.k(positionStart, itemCount)
            }
        } else if (kind == 8) {
            (target as y7.e_2).a.d(positionStart, itemCount)
        } else {
            if (itemCount > 0) {
                z7.b_2.a(target as z7.b_2)
            }
        }
    }

    fun onRangeChanged(positionStart: Int, itemCount: Int) {
        if (kind == 6) {
            if (itemCount > 0) {
                (target as y7.f_2).b.r(positionStart, itemCount)
            }
        } else {
            if (itemCount > 0) {
                z7.b_2.a(target as z7.b_2)
            }
        }
    }

    @Throws(IOException::class)
    fun openConnection2(): URLConnection {
        // Target must be a URL. URL.openConnection only creates the connection object, and the
        // network link is made later when the caller uses it.
        return (target as URL).openConnection()
    }

    /**
     * Walks the package fragments found for classId's segments and returns the first non-null
     * class data from a zp.c_2 fragment. It returns null when no fragment has that class.
     */
    override fun a(classId: lp.b_2): yp.d_2? {
        val segments = classId.g()
        (target as no.f0_2).run {
            no.u_2.i(this, segments).forEach { packageFragmentDescriptor ->
                if (packageFragmentDescriptor is zp.c_2) {
                    val classData = packageFragmentDescriptor.i.a(classId)

                    if (classData != null) return classData
                }
            }
        }
        return null
    }

    override fun toString(): String {
        if (kind == 4) {
            return (target as URL).toString()
        }
        return super.toString()
    }

    override fun c(hint: j3_2) {
        // Target's f must hold a SaveButtonViews. The hint is passed only when it is an h3_2 and
        // is null otherwise, and a null leaves that holder's stored username unchanged.
        val holder = (target as x1_2).f
        (holder.value as SaveButtonViews).lockAndInvoke(hint as? h3_2, da.e_2(hint, 9))
    }
}
