/*
 * One class plays one of many roles, chosen by an integer kind, and keeps that role's state in the
 * untyped value field, casting it back inside each method. The constructors set value and kind
 * together. Each method assumes value has the type one particular kind stores, so calling a method
 * meant for another role fails with a ClassCastException. Roles include a multi-valued map
 * (putValue, removeValue, removeAllMatching) and a frame array (applyAll, pruneInactive, cleanUp).
 * Others forward callbacks to a stored observer or continuation, or build Glide load data. A
 * Lottie network cache has writeToCache name files through cacheFileName and place them under
 * getCacheDir.
 */
package app.util2

import app.tasks2.e0_2
import android.app.Activity
import android.content.ContentResolver
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import androidx.core.app.o_2
import androidx.profileinstaller.ProfileInstallReceiver
import ba.f_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import eb.i_2
import f2.s_2
import g8.d_2
import gt.g_2
import gt.r0
import ib.b0_2
import ib.c0_2
import ib.n_2
import ib.q_2
import ib.r_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.lang.ref.WeakReference
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.Callable
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import jm.h_2
import t.h0_2
import um.k_2
import w9.e_2
import w9.w_2
import wn.l_2
import app.history.ActionHistory

// kind selects which of the implemented roles this instance plays; value holds the state for that role.
open class TypedHolder(var value: Any?, val kind: Int) : zb.a_2, d_2, g_2,
    r_2, ib.a_2, b0_2, cb.g_2, y9.b_2, o4.b_2, Continuation<Any?, Any?>, h_2, e_2 {

    constructor(kind: Int) : this(null, kind) {
        // Picks the initial state from kind alone; any kind not listed, including 14's neighbours,
        // gets a fresh AtomicLong.
        value = when(kind){
            2 -> o_2()
            3 -> y0.d_2(arrayOfNulls<b2.g_2>(16))
            8 -> {
                val timeUnit: TimeUnit = TimeUnit.MINUTES
                lr.m_2(kr.c_2.h, timeUnit)
            }
            10 -> n_2(500L)
            // Four bytes is exactly one putInt, which c relies on when it hashes an Int.
            14 -> ByteBuffer.allocate(4)
            // Initial capacity for eight entries at load factor 0.75: 8 / 0.75 = 10.67, plus 1
            // gives 11.67, truncated to 11.
            17 -> LinkedHashMap<Any?, Any?>((8 / 0.75f + 1.0f).toInt())
            // API 28 and above gets wx.b_2(22), older platforms s.a_2(13).
            21 -> if (Build.VERSION.SDK_INT >= 28) {
                wx.b_2(22)
            } else {
                s.a_2(13)
            }
            23 -> {
                val c = h0_2.a
                t.b0_2()
            }
            else -> {
                AtomicLong()
            }
        }
    }

    /**
     * The flag is ignored and value stays null until set from outside.
     */
    constructor(kind: Int, flag: Boolean) : this(null, kind)

    /**
     * Uses kind 13. A core size of 0, an unbounded maximum and a SynchronousQueue mean every task
     * is handed straight to a thread, and idle threads are reclaimed after 60 seconds.
     */
    constructor(executor: ir.a_2) : this(
        ThreadPoolExecutor(
            0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), executor), 13)

    /**
     * The function is stored as value under kind 16 and is later invoked by k.
     */
    constructor(produceNewData: l_2<o4.a_2, Any?>) : this(produceNewData, 16)

    override fun a(disposable: lm.b_2) {
        om.b_2.d(value as k_2, disposable)
    }

    override fun b(code: Int, data: Serializable?) {
        if(code==6 || code==7 || code==8)
            data as Throwable?
        (value as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * The buffer is hashed outside the lock. Only the shared four-byte ByteBuffer needs guarding,
     * since putInt moves its position. A null newValue leaves the digest untouched.
     */
    override fun c(buffer: ByteArray, newValue: Any?, digest: MessageDigest) {
        newValue as Int?
        if (newValue != null) {
            digest.update(buffer)
            synchronized(value as ByteBuffer) {
                (value as Buffer).position(0)
                digest.update(
                    (value as ByteBuffer).putInt(newValue).array()
                )
            }
        }
    }

    override fun create():Any {
        value as eb.l_2
        // Reads c and d from the same eb.l_2 stored in value to build the result.
        return i_2((value as eb.l_2).c as e0_2, (value as eb.l_2).d as w9.r_2)
    }

    override fun d(uri: Uri?): com.bumptech.glide.load.data.e_2
            = com.bumptech.glide.load.data.a_2(value as ContentResolver, uri, 1)

    override fun dispose() {
        // The holder proceeds only when it is still the object recorded in b on the manager from
        // f_2.c. The check runs under the manager's lock, so a replaced holder returns without
        // calling a.
        val manager: w_2 = f_2.c(value as ImageView)
        val isStale = synchronized(manager) {
            this !== manager.b
        }
        if (isStale) {
            return
        }
        f_2.c(value as ImageView).a()
    }

    override fun e(call: gt.d_2, response: r0) {
        (value as pq.n_2).resumeWith(Result.success(response))
    }


    override fun e0(placeholder: Drawable?) {}

    /**
     * Kind 9 builds from an AssetManager and kind 11 from Resources plus a Uri-to-InputStream
     * loader taken from w. Every other kind wraps this holder in c0_2.
     */
    override fun f(w: ib.w_2): q_2<Any, Any> =
        when (kind) {
            9 -> ib.b_2(0, value as AssetManager, this)
            11 -> {
                val uriLoader = w.a(Uri::class.java, InputStream::class.java)
                ib.b_2(value as Resources, uriLoader)
            }
            else -> c0_2(this)
        }

    override fun g(call: gt.d_2, t: Throwable) {
        (value as pq.n_2).resumeWith(Result.failure(t))
    }

    override fun h(manager: AssetManager?, url: String?): com.bumptech.glide.load.data.e_2
            = com.bumptech.glide.load.data.k_2(manager, url, 0)

    /**
     * Stores newVal under key. When the key already holds a different value,
     * both are kept together in a set.
     */
    fun putValue(key: Any?, newVal: Any?) {
        // Each incoming value goes into the map's c array at the slot d reports, merging with what
        // is already there.
        val map = value as t.b0_2
        var stored = newVal

        val index: Int = map.d(key)
        val absent = index < 0
        // A negative index from d means the key has no slot yet, so there is no old value.
        val oldVal: Any? = if (absent) null else map.c[index]

        if (oldVal != null) {
            if (oldVal is t.e0_2) {
                oldVal.a(stored)
                stored = oldVal
            } else if (oldVal !== stored) {
                val list = t.e0_2()
                list.a(oldVal)
                list.a(stored)
                stored = list
            } else {
                stored = oldVal
            }
        }

        if (absent) {
            // Inverting the negative index gives the slot to fill; for example, d returning -4
            // writes at slot 3.
            val realIndex = index.inv()
            map.b[realIndex] = key
            map.c[realIndex] = stored
        } else {
            map.c[index] = stored
        }
    }

    fun applyAll(
        transform: t.o_2,
        ctx: s_2?,
        ps: ActionHistory?,
        pm: Boolean,
    ): Boolean {
        val size = (value as y0.d_2).c
        var updated = false
        if (size > 0) {
            val array = (value as y0.d_2).a
            var i = 0
            do {
                // Calling j before reading updated makes every element run even after one has
                // reported true; written the other way round, the || would short-circuit.
                updated =
                    (array[i] as b2.g_2).j(transform, ctx, ps, pm) || updated
            } while (++i < size)
        }
        return updated
    }

    override fun k(a: o4.a_2): Any? =
        (value as l_2<o4.a_2, Any?>).invoke(a)

    /**
     * Removes element from the entry stored under key, if any.
     *
     *
     * When the entry is a set that becomes empty, or the single value matches,
     * the key is removed from the map.
     */
    fun removeValue(key: Any?, element: Any?): Boolean {
        // Unlike removeAllMatching, a single stored value here is matched with equals rather than
        // identity.
        val vals = (value as t.b0_2).e(key)
        if (vals == null) {
            return false
        } else if (vals is t.e0_2) {
            val list = vals
            val removed: Boolean = list.j(element)
            if (removed) {
                if (list.g()) {
                    (value as t.b0_2).g(key)
                }
            }
            return removed
        } else if (vals == element) {
            (value as t.b0_2).g(key)
            return true
        } else {
            return false
        }
    }

    override fun l(placeholder: Drawable?) {}

    fun pruneInactive(ps: ActionHistory?) {
        // The size is read once and indices are visited from the last down to zero, so calling n
        // at i leaves the lower indices still to visit unchanged.
        val size = (value as y0.d_2).c
        for (i in size - 1 downTo 0) {
            val frame = (value as y0.d_2).a[i] as b2.g_2
            if (frame.d.i()) {
                (value as y0.d_2).n(i)
            }
        }
    }

    fun getCacheDir(): File {
        val configuration =
            value as com.airbnb.lottie.d_2
        val cacheDir = File(configuration.a.getCacheDir(), "lottie_network_cache")
        // A plain file with the cache name would block directory creation, so it is deleted first.
        if (cacheDir.isFile) {
            cacheDir.delete()
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }

    /**
     * Forwards completion to the wrapped observer.
     */
    override fun onComplete() {
        (value as k_2).a.onComplete()
    }

    /**
     * Forwards the error to the wrapped observer.
     */
    override fun onError(error: Throwable) {
        (value as k_2).a.onError(error)
    }

    /**
     * Forwards the result to the wrapped observer.
     */
    override fun onSuccess(data: Any?) {
        (value as k_2).a.onSuccess(data)
    }

    fun removeFrameListener(activity: Activity) {
        val data = value as o_2
        val activities = data.c as ArrayList<WeakReference<Activity?>?>
        val iter: MutableIterator<WeakReference<Activity?>?> = activities.iterator()
        while (iter.hasNext()) {
            // Matches by identity against the referent; references already cleared return null and
            // are passed over.
            val nextActivityRef = iter.next() as WeakReference<Activity?>
            val nextActivity = nextActivityRef.get()
            if (nextActivity === activity) {
                // The list itself is modified, so the loop must break at once rather than keep
                // using the iterator.
                activities.remove(nextActivityRef)
                break
            }
        }
        // Unregisters the listener held in d from the window whether or not the activity was found
        // in the list.
        activity.window.removeOnFrameMetricsAvailableListener(data.d as
                androidx.core.app.n_2)
    }

    /**
     * Walks the queued nodes: nodes whose c.m flag is off are released and removed,
     * the others are refreshed.
     */
    fun cleanUp() {
        var q = 0
        while (true) {
            // The count c is re-read each pass because the loop changes the queue while walking
            // it.
            val eventQueue = value as y0.d_2
            if (q >= eventQueue.c) {
                return
            }
            val qEvent = eventQueue.a[q] as b2.g_2
            if (!qEvent.c.m) {
                qEvent.u()
                // q is not advanced after n, so the same index is examined again on the next pass.
                eventQueue.n(q)
                continue
            }
            q++
            qEvent.r()
        }
    }

    fun removeAllMatching(element: Any?) {
        val  v = value as t.b0_2
        val length = v.a_5.size - 2
        if (length >= 0) {
            var j = 0
            // Scan the control bytes group by group; a byte below 0x80 marks an occupied slot.
            while (true) {
                var i = v.a_5[j]
                // When this test holds for the group's eight bytes, the group has no slot to visit
                // and is skipped whole.
                if (i.inv() shl 7 and i and -9187201950435737472L == -9187201950435737472L) {
                    if (j == length) break
                    j++
                    continue
                }
                // Yields 8 for every group before the last and 7 for the last; for example, with
                // length 3 and j 3, (0).inv() is -1, whose sign bit gives 1, so n is 7.
                val n = 8 - (j - length).inv().ushr(31)
                for (k in 0 until n) {
                    if (i and 255L < 128L) {
                        val index: Int = (j shl 3) + k
                        val key: Any? = v.b[index]
                        val newValue: Any? = v.c[index]
                        // True when a set became empty after j(element), or when a single value is
                        // the same object as element; either way slot index is passed to h.
                        val absent =
                            if (newValue is t.e0_2) {
                                val l: t.e0_2 = newValue
                                l.j(element)
                                l.g()
                            } else {
                                newValue === element
                            }
                        if (absent)
                            v.h(index)
                    }
                    // Shifts the next slot's byte into the low eight bits for the following k.
                    i = i shr 8
                }
                // A short group is the last one, so the scan ends there.
                if (n != 8) break
                if (j == length) break
                j++
            }
        }
    }

    @Throws(IOException::class)
    fun writeToCache(
        url: String,
        stream: InputStream,
        extension: CacheExtension,
    ): File {
        // Names are always built with isTemp set, so the file carries the temp form of the
        // extension.
        val fileName: String = cacheFileName(url, extension, true)
        val cachedFile = File(getCacheDir(), fileName)
        try {
            val output: OutputStream = FileOutputStream(cachedFile)
            // The inner finally closes the file output and the outer one closes the input, even
            // when reading or writing throws.
            try {
                val buffer = ByteArray(1024)
                var read: Int
                while (stream.read(buffer).also { read = it } != -1) {
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return cachedFile
    }

    /**
     * The task argument is not read; the result is whatever the stored Callable returns.
     */
    override fun then(task: Task<Any?>): Any? = (value as Callable<*>).call()

    /**
     * Converts the drawable, if any, and passes it to the painter as its new state.
     */
    override fun x(placeholder: Drawable?) {
        (value as m9.n_2).k(
            m9.g_2((if (placeholder
                !=
                null
            ) (value as m9.n_2).j(placeholder)
            else
                null))
        )
    }

    companion object {
        // Builds the cache file name (.json, .zip, or .temp.(etc)) for the given url; names too long are replaced by their MD5 hash.
        @JvmStatic
        fun cacheFileName(fileName: String, extension: CacheExtension, isTemp: Boolean): String {
            // With isTemp, ".temp" is placed in front of the extension.
            var extension = extension.a
            if (isTemp) {
                extension = ".temp$extension"
            }
            // Strips every non-word character from the url before it is used as the key.
            var cacheKey: String = fileName.replace("\\W+".toRegex(), "")
            // Keeps the full name within a fixed length; for example, a ten-character extension
            // leaves room for a 232-character key.
            val maxLength = 242 - extension.length
            if (cacheKey.length > maxLength) {
                val messageDigest: MessageDigest
                try {
                    messageDigest = MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    // Without MD5 the key is truncated to the allowed length instead of hashed.
                    cacheKey = cacheKey.substring(0, maxLength)
                    return "lottie_cache_$cacheKey$extension"
                }
                val digest = messageDigest.digest(cacheKey.toByteArray())
                val sb = StringBuilder()
                for (b in digest) {
                    // Each digest byte becomes two lowercase hex digits, so an MD5 key is 32
                    // characters long.
                    val str = String.format("%02x", b)
                    sb.append(str)
                }
                cacheKey = sb.toString()
            }
            // Prefix cached files with "lottie_cache_".
            return "lottie_cache_$cacheKey$extension"
        }
    }
}
