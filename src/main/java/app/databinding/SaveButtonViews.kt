/*
 * Four untyped fields are reused differently by each constructor and method group: view binding
 * through create, per-index vector results built from password's items, a class lookup, a
 * lock-guarded callback and an address builder. The vector methods allocate their result from an
 * argument's c() on first use and then overwrite that same object on every call. A field's name
 * does not fix its content; for example, build reads the first address from password.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View

import androidx.cardview.widget.CardView

import com.google.android.material.imageview.ShapeableImageView

import java.net.InetSocketAddress
import java.util.concurrent.locks.ReentrantLock

import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.customview.ValueHolder

import app.remove.lambda.s1_2

import x.f2_2

import y7.h3_2

class SaveButtonViews : s1_2, yp.e_2 {
    @JvmField
    var proxyAddress: Any? = null
    @JvmField
    var targetAddress: Any? = null
    @JvmField
    var username: Any? = null
    @JvmField
    var password: Any? = null

    /**
     * Root, image view and the two backgrounds go into password, targetAddress, username and
     * proxyAddress, in that order.
     */
    constructor(pair: View, message: View, pendingRequest: View, lock: View) {
        this.password = pair
        this.targetAddress = message
        this.username = pendingRequest
        this.proxyAddress = lock
    }

    constructor(target: Any?) {
        this.password = target
    }

    constructor(l: w.c0_2) {
        // Wraps l with kind 1, so the vector methods fetch per-index items from password through
        // MultiHolder.get.
        this.password = MultiHolder(l, 1)
        this.targetAddress = null
        this.username = null
        this.proxyAddress = null
    }

    constructor() {
        this.password = null
        this.targetAddress = null
        this.username = null
        this.proxyAddress = null
    }

    // The value is ignored.
    constructor(value: Int)

    companion object Creator {
        @JvmStatic
        fun create(inflater: LayoutInflater, root: CardView): SaveButtonViews {
            inflater.inflate(R.layout.snap_edit_color_item_view, root)
            var id = R.id.image_view
            val imageView = ag.b_2.h(R.id.image_view, root) as ShapeableImageView?

            if (imageView != null) {
                id = R.id.selected_bg1
                val selectedBg1 = ag.b_2.h(R.id.selected_bg1, root)

                if (selectedBg1 != null) {
                    id = R.id.selected_bg2
                    val selectedBg2 = ag.b_2.h(R.id.selected_bg2, root)

                    if (selectedBg2 != null) {
                        return SaveButtonViews(root, imageView, selectedBg1, selectedBg2)
                    }
                }
            }

            throw NullPointerException(
                    "Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        }
    }

    /**
     * Allocates targetAddress from r.c() once and reuses it, so a value returned earlier changes
     * on the next call. Entry i combines item i's c with the ith entries of r, t and dw.
     */
    override fun f(l: Long, r: w.r_2, t: w.r_2, dw: w.r_2): w.r_2 {
        if (targetAddress == null) {
            targetAddress = r.c()
        }
        (targetAddress as w.r_2).run {
            for (i in 0 until b()) {
                e((password as w.s_2).get(i).c(l, r.a(i), t.a(i), dw.a(i)), i)
            }
            return (targetAddress as w.r_2)
        }
    }

    /**
     * Follows the same pattern as f, but writes into username and uses each item's d.
     */
    override fun g(l: Long, r1: w.r_2, r2: w.r_2, r3: w.r_2): w.r_2 {
        if (username == null) {
            username = r3.c()
        }
        (username as w.r_2).run {
            for (i in 0 until b()) {
                e((password as w.s_2).get(i).d(l, r1.a(i), r2.a(i), r3.a(i)), i)
            }
            return (username as w.r_2)
        }
    }

    /**
     * Writes into proxyAddress, the same slot getTargetValue fills, so both methods share and
     * overwrite one result object.
     */
    override fun m(r: w.r_2, dw: w.r_2, t2: w.r_2): w.r_2 {
        if (proxyAddress == null) {
            proxyAddress = t2.c()
        }
        (proxyAddress as w.r_2).run {
            for (index in 0 until b()) {
                e((password as w.s_2).get(index).b(r.a(index), dw.a(index), t2.a(index)), index)
            }
            return (proxyAddress as w.r_2)
        }
    }

    /**
     * Returns the largest e value over all indices. Because it starts from 0, the result is never
     * negative and is 0 when there are no indices. Example: values 120 and 300 give 300.
     */
    override fun c(remainingDurationUs: w.r_2, inputBufferSize: w.r_2, flags: w.r_2): Long {
        var maxDurationUs = 0L
        for (i in 0 until remainingDurationUs.b()) {
            maxDurationUs = Math.max(
                    maxDurationUs,
                    (password as w.s_2).get(i).e(remainingDurationUs.a(i), inputBufferSize.a(i), flags.a(i)))
        }
        return maxDurationUs
    }

    /**
     * On a hit in the proxyAddress map, it first calls username with classId and discards that
     * result, then builds a new d_2. On a miss it returns null.
     */
    override fun a(classId: lp.b_2): yp.d_2? {
        return (proxyAddress as Map<lp.b_2, gp.j>)[classId]?.let { u1 ->
            (username as f2_2).invoke(classId)

            yp.d_2((password as l0.u_2), u1,
                    (targetAddress as hp.a_2), no.l0_2.S0)
        }
    }

    /**
     * Holds proxyAddress's lock while it updates username and runs p_init. The unlock in finally
     * releases the lock even when p_init throws. A null r_data keeps the previous username.
     */
    fun lockAndInvoke(r_data: h3_2?, p_init: wn.p_2) {
        (proxyAddress as ReentrantLock).run {
            lock()
            try {
                if (r_data != null) {
                    username = r_data
                }

                p_init.invoke(password as y7.d0_2?, targetAddress as y7.d0_2?)
            } finally {
                unlock()
            }
        }
    }

    fun getTargetValue(r: w.r_2, dw: w.r_2): w.r_2 {
        if (proxyAddress == null) {
            proxyAddress = r.c()
        }
        (proxyAddress as w.r_2).run {
            for (i in 0 until b()) {
                val value = r.a(i)
                val velocity = dw.a(i)
                val calculator = (password as ValueHolder).value as t4.d_2
                val splineDeceleration = calculator.b(velocity)
                val decelerationRate = v.r0.a
                val friction = calculator.a * calculator.b
                // distance = exp(r / (r - 1) * splineDeceleration) * a * b, with r = v.r0.a. The
                // sign follows velocity, so a zero velocity leaves the value unchanged.
                val distance = (Math.exp(decelerationRate / (decelerationRate - 1.0) * splineDeceleration) * friction).toFloat()
                e(Math.signum(velocity) * distance + value, i)
            }

            return (proxyAddress as w.r_2)
        }
    }

    fun getVelocityFromNanos(offsetDw: Long, r: w.r_2, t: w.r_2): w.r_2 {
        if (username == null) {
            username = r.c()
        }

        (username as w.r_2).run {
            for (i in 0 until b()) {
                val velocity = t.a(i)
                val holder = password as ValueHolder
                // Integer division drops the remainder: 2_500_000 ns becomes 2 ms.
                val playTimeMillis = offsetDw / 1000000L
                val flingInfo = (holder.value as t4.d_2).a(velocity)
                val duration = flingInfo.c
                // Gives the elapsed fraction of the duration; for example, 50 ms of 200 gives
                // 0.25. A non-positive duration uses 1 here, and the output is 0.
                val splinePoint = v.c_2.a(if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f)

                e(if (duration > 0L) Math.signum(flingInfo.a) * splinePoint.b * flingInfo.b / duration * 1000.0f else 0.0f, i)
            }
            return (username as w.r_2)
        }
    }

    /**
     * Stores into proxyAddress, which build passes as its fourth argument.
     */
    fun setPassword(scanId: String?) {
        proxyAddress = scanId
    }

    fun setProxyAddress(address: InetSocketAddress?) {
        g9.g_2.k(address, "proxyAddress")
        // Stored in password, which build passes as its first argument.
        password = address
    }

    fun setTargetAddress(address: InetSocketAddress?) {
        g9.g_2.k(address, "targetAddress")
        targetAddress = address
    }

    fun build(): zl.v_2 {
        // The arguments go in the order password, targetAddress, username, proxyAddress. Each
        // field must hold null or the type it is cast to here.
        return zl.v_2(
                password as InetSocketAddress?,
                targetAddress as InetSocketAddress?,
                username as String?,
                proxyAddress as String?)
    }

    /**
     * The parameter named password is stored into username, which build passes third.
     */
    fun setUsername(password: String?) {
        username = password
    }
}
