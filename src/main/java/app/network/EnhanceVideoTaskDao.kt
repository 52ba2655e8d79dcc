/*
 * Packs many unrelated jobs into one class: `kind` picks the job, and the two untyped fields
 * `primary` and `secondary` hold the state that job needs. Each constructor sets `kind` and fills
 * both fields with the objects for its job. Each method then casts those fields back to the types
 * it expects, so calling a method on an instance built for a different job fails with a
 * ClassCastException. The jobs include Room queries on the `enhancevideotask` table, window-inset
 * merging for a ViewPager, billing parameter building, reference-counted lock release with a small
 * pool, lazily filled caches and action-mode forwarding. Only the constructors, `getCached`,
 * `a(Any?)` and `toString` branch on `kind`; every other method trusts that it was built for its
 * job.
 */
package app.network

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.CancellationSignal
import android.text.TextUtils
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsAnimation
import androidx.appcompat.app.c0_2
import androidx.core.app.a1_2
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import app.core.b1_2
import app.core.g1_2
import app.core.n2_2
import app.core.q2_2
import app.core.q3_2
import app.core.s1_2
import com.android.billingclient.api.b0_2
import com.android.billingclient.api.o_2
import com.facebook.internal.e0_2
import com.facebook.internal.t0_2
import com.facebook.login.LoginClient
import com.facebook.login.WebLoginMethodHandler
import com.facebook.login.WebViewLoginMethodHandler
import com.google.android.gms.internal.play_billing.zzbt
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.AuthResult
import com.unity3d.ads.adplayer.yxm.istkNjtL
import cq.j0_2
import app.editor.p_2
import e4.l2_2
import e4.x_2
import app.work.t_2
import gt.g_2
import gt.r0
import h8.u_2
import hm.s_2
import i2.o2_2
import java.lang.reflect.Constructor
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.l_2
import m.z_2
import pn.j
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.room.IxveLioDatabase_Impl
import ixvelio.app.remove.screen.editor.MainEditorActivity
import zl.h0_2
import zl.i0_2
import zl.k_2
import app.popup.k0_2

class EnhanceVideoTaskDao : x_2, q3_2<Any?>, t0_2, k0_2, yp.e_2, g_2<Any?>, i0_2, OnSuccessListener<AuthResult> {
    /**
     * Job selector set by each constructor; `a(Any?)`, `getCached` and `toString` branch on it.
     */
    @JvmField
    var kind: Int = 0

    /**
     * First slot of the job's state; its runtime type depends entirely on which constructor ran or
     * which setter was last called.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot of the job's state, cast independently of `primary` by each method.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Takes `secondary` before `primary`, the reverse of the four-argument constructor below, so
     * argument order matters when choosing between them.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    constructor(kind: Int, primary: Any?, secondary: Any?, flag: Boolean) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Leaves both slots null so that setters such as `setProductId`, `setProductType` or
     * `setItems` can fill them before a build method runs.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(value: Any?) {
        kind = 5
        primary = value
        // Kind 5 records the wrapped value together with the thread that created this instance.
        secondary = Thread.currentThread()
    }

    /**
     * Kind 19 keeps the request's `b` as the value `getUrl` returns and `toString` prints, and
     * wraps its `c` for `getRequestData`.
     */
    constructor(request: l0.u_2) {
        kind = 19
        primary = request.b as em.a_2
        val source = request.c as a6.e_2
        secondary = cm.e_2(source)
    }

    /**
     * Kind 16 starts with a fresh, all-null 16-slot side array; `removeAt` builds a new instance
     * through here, so that array is never carried over.
     */
    constructor(entries: Array<ds.b_2?>) {
        kind = 16
        primary = entries
        secondary = arrayOfNulls<ds.c_2>(16)
    }

    constructor(kind: Int, function: wn.l_2<*, *>) {
        this.kind = kind
        // Kind 15 caches results in a ConcurrentHashMap that `getCached` fills lazily; any other
        // kind wraps this instance in `dr.q_2`, which `getCached` reads directly when kind is 14.
        when (kind) {
            15 -> {
                primary = function as kotlin.jvm.internal.n_2
                secondary = ConcurrentHashMap<Any?, Any?>()
            }
            else -> {
                primary = function as kotlin.jvm.internal.n_2
                secondary = dr.q_2(this)
            }
        }
    }

    constructor(database: IxveLioDatabase_Impl) {
        kind = 0
        primary = database
        // Kind 0 is the database-backed DAO: `findByTaskId`, `getAllTasks` and `observeAllTasks`
        // cast `primary` back to this database.
        secondary = g9.b_2(database, 4)
        t_2(database, 2)
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 22 sets up the lock map and pool that `releaseLock` uses; kind 25 holds two
        // counters; the default branch supplies the map that `getOrCreateId` fills.
        when (kind) {
            18 -> {
                primary = istkNjtL.mNyacro
                secondary = ArrayList<Any?>()
            }
            22 -> {
                primary = HashMap<Any?, Any?>()
                secondary = e0_2(16)
            }
            25 -> {
                primary = AtomicLong()
                secondary = AtomicLong()
            }
            else -> {
                primary = ConcurrentHashMap<Any?, Any?>()
                secondary = AtomicInteger(0)
            }
        }
    }

    constructor(names: Array<String>, registry: rq.g_2) {
        kind = 24
        secondary = registry
        kind = 24
        primary = names
    }

    /**
     * Kind 17 converts both platform bounds into `v3.g_2` values; `toPlatformBounds` converts them
     * back.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) {
        kind = 17
        primary = v3.g_2.c(bounds.lowerBound)
        secondary = v3.g_2.c(bounds.upperBound)
    }

    /**
     * Kind 2 keeps one Rect that `G` reuses on every inset pass, so `G` is not reentrant for a
     * single instance.
     */
    constructor(pager: ViewPager) {
        kind = 2
        secondary = pager
        primary = Rect()
    }

    /**
     * Kind 21 pairs the extension loader with a flag that `createExtractor` sets once the
     * extension class is known to be missing.
     */
    constructor(loader: a6.c_2) {
        kind = 21
        primary = loader
        secondary = AtomicBoolean(false)
    }

    companion object {
        @JvmStatic
        fun fromPlatformBounds(bounds: WindowInsetsAnimation.Bounds): EnhanceVideoTaskDao = EnhanceVideoTaskDao(bounds)

        @JvmStatic
        fun logAdvertiserInfoFailure(error: Throwable) {
            b8.a_2.q("Device.query_advertiser_info failed with error: " + Log.getStackTraceString(error), 0, 1, true)
        }

        /**
         * An empty list maps to the shared `j0_2.c` instance instead of allocating a new wrapper.
         */
        @JvmStatic
        fun ofList(list: List<*>): j0_2 = if (list.isEmpty()) j0_2.c else j0_2(list)
    }

    fun setProductId(productId: String?) {
        primary = productId
    }

    fun setProductType(productType: String?) {
        secondary = productType
    }

    fun toPlatformBounds(): WindowInsetsAnimation.Bounds {
        a8.a_2.s()
        return a8.a_2.m((primary as v3.g_2).d(), (secondary as v3.g_2).d())
    }

    /**
     * Merges insets for a ViewPager: each child receives the same full insets, and on each side
     * the smallest value the parent or any child reports is kept; e.g. a parent top of 48 with
     * children reporting 48 and 0 yields a top of 0.
     */
    override fun G(view: View, insets: l2_2): l2_2 {
        val applied = ViewCompat.onApplyWindowInsets(view, insets)
        // Insets that are already consumed pass through untouched and are not dispatched to the
        // children.
        if (applied.a.n()) {
            return applied
        }
        val left = applied.b()
        val rect = primary as Rect
        rect.left = left
        rect.top = applied.d()
        rect.right = applied.c()
        rect.bottom = applied.a()
        val pager: ViewGroup = secondary as ViewPager
        val childCount = pager.childCount
        for (i in 0 until childCount) {
            val childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), applied)
            rect.left = Math.min(childInsets.b(), rect.left)
            rect.top = Math.min(childInsets.d(), rect.top)
            rect.right = Math.min(childInsets.c(), rect.right)
            rect.bottom = Math.min(childInsets.a(), rect.bottom)
        }
        return applied.f(rect.left, rect.top, rect.right, rect.bottom)
    }

    /**
     * The stored callback runs before the dismiss; a null dialog still triggers the callback.
     */
    override fun V(dialog: Dialog?) {
        (secondary as p_2).invoke()
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    override fun a(o: Any?) {
        when (kind) {
            // Kind 6 builds a JSON payload from the session's advertiser id and limit-ad-tracking
            // flag and sends it through `primary`; the incoming value is not read.
            6 -> {
                o as String?
                val json = b1_2()
                val session = secondary as s1_2
                l_2.x(json, "advertiser_id", session.b.l().d as String?)
                l_2.F(json, "limit_ad_tracking", session.b.l().a)
                (primary as g1_2).a(json).b()
            }
            else -> {
                // The result is written into slot 0 before the countdown, so a thread waiting on
                // the latch reads it after being released.
                val result = o as n2_2?
                (primary as Array<n2_2?>)[0] = result
                (secondary as CountDownLatch).countDown()
            }
        }
    }

    /**
     * Passes the login result and the stored request to the web-view login handler.
     */
    override fun b(bundle: Bundle?, error: com.facebook.n_2?) {
        val handler: WebLoginMethodHandler = primary as WebViewLoginMethodHandler
        val request = secondary as LoginClient.Request
        handler.z(request, bundle, error)
    }

    /**
     * Validates the stored product list and copies it into a new `q2_2`; it throws if the list is
     * null, empty or contains a null entry.
     */
    fun buildBillingFlowParams(): q2_2 {
        val products = primary as ArrayList<*>?
        val hasProducts = if (products != null && !products.isEmpty()) 1 else 0
        if (hasProducts == 0) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        val productList = primary as ArrayList<*>?
        if (productList != null) {
            for (item in productList) {
                val productParams = item as com.android.billingclient.api.d_2?
                if (productParams == null) {
                    throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                }
            }
        }
        val params = q2_2()
        // `params.a` is true only when the first product's details report a non-empty `d()`
        // collection.
        params.a = hasProducts != 0 &&
            !((primary as ArrayList<*>)[0] as com.android.billingclient.api.d_2).a.d().isEmpty()
        val hasOldPurchase = if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) 0 else 1
        val empty = TextUtils.isEmpty(null)
        if (hasOldPurchase != 0 && !empty) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }
        params.b = gf.e_2(27)
        params.d = ArrayList<Any?>()
        val items = primary as ArrayList<*>?
        params.c = if (items != null) zzbt.zzj(items) else zzbt.zzk()
        return params
    }

    /**
     * Runs the success callback on the executor from `secondary`; it shares
     * `com.facebook.login.b_2` with `g`, and the final code (10 here, 11 there) selects the
     * response or failure path.
     */
    override fun e(call: gt.d_2<Any?>, response: r0<Any?>) {
        (secondary as gt.n_2).a.execute(com.facebook.login.b_2(this, primary as g_2<*>?, response, 10))
    }

    /**
     * Checks are made in order: the `first_party` type, then the product id, then the type; only
     * if all pass is the product built from this instance's fields.
     */
    fun buildProduct(): o_2 {
        if ("first_party" == secondary as String?) {
            throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
        }
        if (primary as String? == null) {
            throw IllegalArgumentException("Product id must be provided.")
        }
        if (secondary as String? == null) {
            throw IllegalArgumentException("Product type must be provided.")
        }
        return o_2(this)
    }

    override fun g(call: gt.d_2<Any?>, error: Throwable) {
        (secondary as gt.n_2).a.execute(com.facebook.login.b_2(this, primary as g_2<*>?, error, 11))
    }

    override fun getLabel(): String {
        val string = (primary as MainEditorActivity).getString(R.string.common_ok)
        return string
    }

    /**
     * `Collections.unmodifiableList` returns a read-only view, so later changes to the list held
     * in `secondary` still show through the built object.
     */
    fun buildNamedList(): ee.e_2 =
        ee.e_2(primary as String?, Collections.unmodifiableList(secondary as List<Any?>))

    /**
     * Binds `taskId` to the single `?` at position 1 and runs the query through `h8.g_2.b` with
     * `TaskQueryCallable` mode 2, handing over the continuation and a fresh CancellationSignal.
     */
    fun findByTaskId(taskId: String, continuation: j): Any? {
        val query = u_2.c(1, "SELECT * FROM enhancevideotask WHERE taskId =?")
        query.p(1, taskId)
        val signal = CancellationSignal()
        val callable = TaskQueryCallable(this, query, 2)
        return h8.g_2.b(primary as IxveLioDatabase_Impl, signal, callable, continuation)
    }

    /**
     * Handles a subchannel state change only if the balancer's map still holds this subchannel for
     * its address, so updates from replaced subchannels are ignored.
     */
    override fun k(state: zl.l_2) {
        val balancer = secondary as s_2
        val subchannels = balancer.d as HashMap<Any?, Any?>
        val subchannel = primary as h0_2
        val address = subchannel.a()
        if (subchannels.get(zl.s_2(address.a, zl.b_2.b)) == subchannel) {
            val newState = state.a
            val failure = k_2.TRANSIENT_FAILURE
            val idle = k_2.IDLE
            // TRANSIENT_FAILURE and IDLE both trigger `balancer.c.j()`; IDLE additionally calls
            // `subchannel.e()`.
            if (newState == failure || newState == idle) {
                balancer.c.j()
            }
            val current = state.a
            if (current == idle) {
                subchannel.e()
            }
            val tracked = s_2.f(subchannel)
            // The stored state is replaced and the balancer refreshed unless the previous state is
            // TRANSIENT_FAILURE and the new one is CONNECTING or IDLE, which keeps a failure in
            // place until a different state arrives.
            if (tracked.a.a != failure || current != k_2.CONNECTING && current != idle) {
                tracked.a = state
                balancer.g()
            }
        }
    }

    fun getCached(kClass: eo.d_2): zq.a_2? {
        when (kind) {
            14 -> {
                val type = mc.m_2.n(kClass)
                return ((secondary as dr.q_2).get(type) as dr.j).a
            }
            else -> {
                // Lazy per-type cache: when two threads miss together, both compute, but
                // `putIfAbsent` keeps only the first entry and the second thread returns that
                // stored entry instead of its own.
                val cache = secondary as ConcurrentHashMap<Any?, Any?>
                val type = mc.m_2.n(kClass)
                var entry = cache.get(type)
                if (entry == null) {
                    entry = dr.j((primary as wn.l_2<eo.d_2, Any?>).invoke(kClass) as zq.a_2?)
                    val previous = cache.putIfAbsent(type, entry)
                    if (previous != null) {
                        entry = previous
                    }
                }
                return (entry as dr.j).a
            }
        }
    }

    fun getAllTasks(continuation: j): Any? {
        val query = u_2.c(0, "SELECT * FROM enhancevideotask")
        val signal = CancellationSignal()
        val callable = TaskQueryCallable(this, query, 0)
        return h8.g_2.b(primary as IxveLioDatabase_Impl, signal, callable, continuation)
    }

    /**
     * Builds an observable query on the `enhancevideotask` table with `TaskQueryCallable` mode 1
     * and wraps the result in `m9.u_2`.
     */
    fun observeAllTasks(): m9.u_2 {
        val query = u_2.c(0, "SELECT * FROM enhancevideotask")
        val tables = arrayOf("enhancevideotask")
        val callable = TaskQueryCallable(this, query, 1)
        val database = primary as IxveLioDatabase_Impl
        val flow = h8.d_2(database, tables, callable, null)
        return m9.u_2(flow)
    }

    /**
     * Looks up the extension constructor under the flag's lock; once ClassNotFoundException sets
     * the flag, every later call skips the lookup and returns null.
     */
    fun createExtractor(vararg args: Any?): g6.o_2? {
        val lock = secondary as AtomicBoolean
        var constructor: Constructor<*>? = null
        synchronized(lock) {
            if (!(secondary as AtomicBoolean).get()) {
                try {
                    constructor = (primary as a6.c_2).d()
                } catch (e: ClassNotFoundException) {
                    // Extension is not on the classpath; remember that and stop looking
                    (secondary as AtomicBoolean).set(true)
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        val found = constructor ?: return null
        try {
            // The instance is created outside the lock, and any failure from `newInstance` is
            // wrapped in an IllegalStateException.
            return found.newInstance(*args) as g6.o_2
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * Completes the pending task with the auth result first, then passes the stored context to
     * `b0_2.c`.
     */
    override fun onSuccess(result: AuthResult) {
        (primary as TaskCompletionSource<AuthResult>).setResult(result)
        b0_2.c(secondary as Context)
    }

    /**
     * Double-checked lookup: a lock-free read first, then a second check under the map's lock, so
     * each class is computed at most once among callers of this method.
     */
    fun getOrCreateId(kClass: eo.d_2): Int {
        val ids = primary as ConcurrentHashMap<Any?, Any?>
        val compute = o2_2(this, 1)
        val existing = ids.get(kClass) as Int?
        val intValue = if (existing == null) {
            synchronized(ids) {
                var number = ids.get(kClass) as Int?
                if (number == null) {
                    val created = compute.invoke(kClass)
                    ids.putIfAbsent(kClass, (created as Number).toInt())
                    number = created as Int
                }
                number
            }
        } else {
            existing
        }
        return intValue
    }

    fun getItems(): List<*>? = primary as ArrayList<*>?

    fun getNames(): Array<String>? = primary as Array<String>?

    fun getRequestData(): cm.e_2? = secondary as cm.e_2?

    fun getUrl(): em.a_2? = primary as em.a_2?

    override fun toString(): String =
        when (kind) {
            17 -> "Bounds{lower=" + (primary as v3.g_2?) + " upper=" + (secondary as v3.g_2?) + "}"
            19 -> "Request{url=" + (primary as em.a_2?) + "}"
            else -> super.toString()
        }

    /**
     * Passes the call to the wrapping helper in `primary`, which adapts the mode and menu for the
     * platform callback.
     */
    fun onCreateActionMode(mode: l.a_2, menu: m.j): Boolean = (primary as a1_2).t(mode, menu)

    /**
     * Notifies the wrapped callback first, then removes any pending callback `x`, fades `v` to
     * alpha 0 after cancelling the previous animation, clears `u` and asks for insets to be
     * reapplied.
     */
    fun onDestroyActionMode(mode: l.a_2) {
        val wrapper = primary as a1_2
        val wrapped = wrapper.h(mode)
        (wrapper.c as ActionMode.Callback).onDestroyActionMode(wrapped)
        val delegate = secondary as c0_2
        if (delegate.w != null) {
            delegate.l.decorView.removeCallbacks(delegate.x)
        }
        if (delegate.v != null) {
            val running = delegate.y
            if (running != null) {
                running.b()
            }
            val animator = ViewCompat.animate(delegate.v)
            animator.a(0.0f)
            delegate.y = animator
            animator.d(androidx.appcompat.app.q_2(this, 2))
        }
        delegate.u = null
        ViewCompat.requestApplyInsets(delegate.B)
        delegate.F()
    }

    fun onPrepareActionMode(mode: l.a_2, menu: m.j): Boolean {
        ViewCompat.requestApplyInsets((secondary as c0_2).B)
        val wrapper = primary as a1_2
        val wrapped = wrapper.h(mode)
        val menus = wrapper.e as t.j0_2<Any?, Any?>
        // Platform menu wrappers are cached per menu in `wrapper.e`, so repeated prepare calls
        // reuse the same wrapper.
        var platformMenu = menus.get(menu) as Menu?
        if (platformMenu == null) {
            platformMenu = z_2(wrapper.b as Context, menu)
            menus.put(menu, platformMenu)
        }
        return (wrapper.c as ActionMode.Callback).onPrepareActionMode(wrapped, platformMenu)
    }

    /**
     * Releases one holder of a reference-counted lock; e.g. a count of 2 drops to 1 and the lock
     * stays mapped, while 1 drops to 0 and the lock is removed and pooled.
     */
    fun releaseLock(safeKey: String) {
        val lock: gb.b_2
        synchronized(this) {
            val found = (primary as HashMap<Any?, Any?>).get(safeKey)
            com.facebook.appevents.k_2.g(found, "Argument must not be null")
            lock = found as gb.b_2
            val held = lock.b
            // A count below 1 means no holder is registered for this key, so the call throws
            // before changing anything.
            if (held < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: " + safeKey +
                        ", interestedThreads: " + lock.b,
                )
            }
            val remaining = held - 1
            lock.b = remaining
            if (remaining == 0) {
                val removed = (primary as HashMap<Any?, Any?>).remove(safeKey) as gb.b_2
                if (!removed.equals(lock)) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: " + lock +
                            ", but actually removed: " + removed + ", safeKey: " + safeKey,
                    )
                }
                val pool = secondary as e0_2
                synchronized(pool.b as ArrayDeque<*>) {
                    // The pool keeps at most 10 spare locks; further locks that drop to zero are
                    // left for garbage collection.
                    if ((pool.b as ArrayDeque<*>).size < 10) {
                        (pool.b as ArrayDeque<Any?>).offer(removed)
                    }
                }
            }
        }
        // The unlock happens after the bookkeeping and outside the monitor on this instance, so
        // other callers are not blocked while the lock is released.
        lock.a.unlock()
    }

    /**
     * Returns a new instance without the entry at `index`; e.g. [A, B, C] with index 1 gives [A,
     * C], and this instance is left unchanged.
     */
    fun removeAt(index: Int): EnhanceVideoTaskDao {
        val entries = primary as Array<ds.b_2?>
        val length = entries.size
        if (index >= length) {
            throw IndexOutOfBoundsException()
        }
        val remaining = arrayOfNulls<ds.b_2>(length - 1)
        var next = 0
        for (i in 0 until length) {
            if (i != index) {
                remaining[next] = entries[i]
                next++
            }
        }
        return EnhanceVideoTaskDao(remaining)
    }

    fun setItems(list: List<*>) {
        // Copies the list, so later changes to the caller's list do not reach `primary`.
        primary = ArrayList(list)
    }

    /**
     * Returns null when no class data is found for the id; otherwise the found data is decoded by
     * the `ep.d_2` held in `secondary`.
     */
    override fun a(classId: lp.b_2): yp.d_2? {
        val classProto = android.support.v4.media.session.a_2.C(primary as oh.c_2, classId)
        if (classProto == null) {
            return null
        }
        to.c_2.a(classProto.a).equals(classId)
        return (secondary as ep.d_2).f(classProto)
    }
}
