package app.state

import actions.LabeledAction
import android.app.Dialog
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.k0_2
import com.android.billingclient.api.a0_2
import com.android.billingclient.api.v_2
import com.android.billingclient.api.x_2
import com.bumptech.glide.Registry
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzie
import com.google.android.gms.internal.play_billing.zzp
import com.google.android.gms.internal.play_billing.zzr
import com.google.android.material.bottomsheet.BottomSheetBehavior
import engine.ClearKeysHelper
import engine.DataCacheKey
import engine.DecodeJob
import engine.LockedResource
import engine.Resource
import extractor.ExtractorInput
import load.ResourceEncoder
import load.Transformation
import logging.ServiceParser
import matrix.MatrixUpdate
import media.ParsableByteArray
import pool.CharBufferPool
import app.popup.DialogCallbacks
import registry.ResourceEncoderRegistry
import tasks.ReleaseCallback
import app.remove.ui2.BaseActivity
import app.remove.lambda.IntHash
import zoom.ScrollAnimation
import zoom.StateListener
import zoom.UiScrollManager

/**
 * Holds one of several unrelated roles, chosen by the constructor used: kind picks the role, and
 * count and data are reused per role, so each method assumes data has the type its role put there
 * and fails with a cast exception otherwise.
 */
class StateHolder : zzr, DialogCallbacks, LabeledAction {
    @JvmField
    val kind: Int
    @JvmField
    var count: Int = 0
    @JvmField
    var data: Any? = null

    /**
     * The marker argument is unused; count stays 0 and data stays null.
     */
    constructor(kind: Int, marker: Char) {
        this.kind = kind
    }

    /**
     * The arguments are stored out of their order: size becomes kind and initialCapacity becomes
     * count.
     */
    constructor(initialCapacity: Int, data: Any?, size: Int) {
        this.kind = size
        this.data = data
        this.count = initialCapacity
    }

    /**
     * As in the constructor above, flag goes to count and bitState to kind.
     */
    constructor(data: Any?, flag: Int, bitState: Int) {
        this.kind = bitState
        this.data = data
        this.count = flag
    }

    constructor(flag: Boolean, count: Boolean, data: Boolean) {
        this.kind = 13
        // count becomes 1 if any of the three flags is true, otherwise 0.
        this.count = if (flag || count || data) 1 else 0
    }

    constructor(size: Int, type: Int) {
        this.kind = type
        // Type 9 gets an IntArray of the given size for addEdge and addRecord; any other type gets
        // a ByteArray of that size.
        when (type) {
            9 -> data = IntArray(size)
            else -> {
                this.data = ByteArray(size)
                this.count = 0
            }
        }
    }

    constructor(processor: k0_2) {
        // Touch-state role: count starts at 0, which stateName calls IDLE.
        this.kind = 15
        this.data = processor
    }

    constructor(marker: Byte, type: Int) {
        this.kind = type
        when (type) {
            // Eight bytes fit the first varint byte plus up to seven more, the most readVarInt can
            // read.
            16 -> data = ParsableByteArray(8)
            else -> count = 0
        }
    }

    override fun dismiss(dialog: Dialog?) {
        dialog?.dismiss()
    }

    /**
     * retain and release share one lock, so count changes from different threads do not
     * interleave.
     */
    @Synchronized fun retain() { count++ }
    @Synchronized fun release() {
        count--
        if (count <= 0) {
            val callback = data as ReleaseCallback?
            callback?.run()
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Only the first count chars are text; the rest of the array is spare capacity.
            7 -> String(data as CharArray, 0, count)
            else -> super.toString()
        }
    }

    override fun getLabel(): String {
        val activity = data as BaseActivity
        // In this role count is a string resource id resolved through the activity.
        return activity.getString(count)
    }

    override fun onViewClick(view: View): Boolean {
        val behavior = data as BottomSheetBehavior<*>
        // Passes count to the behavior and always reports the click as handled.
        behavior.C(count)
        return true
    }

    /**
     * required is the current length and count the extra length. It grows when the array cannot
     * hold both with a slot to spare, to twice the current length or the needed length, whichever
     * is larger. Example: size 16, length 10, adding 8 needs 18 and grows to max(20, 18) = 20.
     */
    fun ensureCharCapacity(required: Int, count: Int) {
        val capacity = required + count
        val current = data as CharArray
        if (current.size <= capacity) {
            val newCapacity = required * 2
            data = current.copyOf(if (capacity < newCapacity) newCapacity else capacity)
        }
    }

    fun append(text: String) {
        val len = text.length
        // An empty string returns before the buffer is touched, so the array is not grown.
        if (len == 0) return

        ensureCharCapacity(count, len)
        val dest = data as CharArray
        // Copies after the current content, then advances count by the same length.
        text.toCharArray(dest, count, 0, text.length)
        count += len
    }

    /**
     * Returns the char array to the shared pool only if the pooled total stays under maxChars;
     * otherwise the array is not added to the pool.
     */
    fun recycle() {
        val managedArray = data as CharArray
        // The pool lock keeps charsTotal and the array list in step across threads.
        synchronized(CharBufferPool.instance) {
            val newSize = CharBufferPool.charsTotal + managedArray.size
            if (newSize < CharBufferPool.maxChars) {
                CharBufferPool.charsTotal = newSize
                CharBufferPool.arrays.addLast(managedArray)
            }
        }
    }

    /**
     * count picks the operation name sent with the package name to the override service. Any
     * exception, including the one thrown when E is null, goes to the catch, which reports code
     * 28, logs and calls the callback with 0. The same method-name string is returned on both
     * paths.
     */
    override fun zza(callback: zzp): Any {
        val service = data as x_2
        val operation = count

        try {
            if (service.E == null) {
                throw NullPointerException()
            }

            service.E.zza(service.C.packageName, when (operation) {
                2 -> "LAUNCH_BILLING_FLOW"
                3 -> "ACKNOWLEDGE_PURCHASE"
                4 -> "CONSUME_ASYNC"
                5 -> "IS_FEATURE_SUPPORTED"
                6 -> "START_CONNECTION"
                else -> "QUERY_PRODUCT_DETAILS_ASYNC"
            }, v_2(callback))
        } catch (th: Exception) {
            val err = zzie.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION
            service.G(28, a0_2.r, err)
            zzc.zzo("BillingClientTesting", "An error occurred while retrieving billing override.", th)
            callback.zzb(0)
        }
        return "billingOverrideService.getBillingOverride"
    }

    /**
     * Appends a triple (u, v, weight) at count. Example: size 8 and count 6 gives 9 >= 8, so the
     * array doubles to 16 before writing offsets 6 to 8.
     */
    fun addEdge(u: Int, v: Int, weight: Int) {
        val idx = count
        if (idx + 3 >= (data as IntArray).size) {
            data = (data as IntArray).copyOf((data as IntArray).size * 2)
        }
        (data as IntArray)[idx] = u
        (data as IntArray)[idx + 1] = v
        (data as IntArray)[idx + 2] = weight
        count += 3
    }

    /**
     * Same growth rule as addEdge, but for four-int records; swapRecords and quickSort move only
     * three ints, so they fit the addEdge layout.
     */
    fun addRecord(u: Int, v: Int, w: Int, eid: Int) {
        val idx = count
        if (idx + 4 >= (data as IntArray).size) {
            data = (data as IntArray).copyOf((data as IntArray).size * 2)
        }
        (data as IntArray)[idx] = u
        (data as IntArray)[idx + 1] = v
        (data as IntArray)[idx + 2] = w
        (data as IntArray)[idx + 3] = eid
        count += 4
    }

    /**
     * Swaps the three ints starting at offsets i and j.
     */
    fun swapRecords(i: Int, j: Int) {
        var t = (data as IntArray)[i]
        (data as IntArray)[i] = (data as IntArray)[j]
        (data as IntArray)[j] = t
        t = (data as IntArray)[i + 1]
        (data as IntArray)[i + 1] = (data as IntArray)[j + 1]
        (data as IntArray)[j + 1] = t
        t = (data as IntArray)[i + 2]
        (data as IntArray)[i + 2] = (data as IntArray)[j + 2]
        (data as IntArray)[j + 2] = t
    }

    // Sorts the int triples between low and high by their first, then their second value.
    fun quickSort(low: Int, high: Int) {
        // low and high are offsets of the first and last triple, both inclusive, and the triple at
        // high is the pivot. i starts one triple before low and moves forward each time a triple
        // at or below the pivot is swapped in. Example: first values 5, 2, 4 at 0, 3, 6 become 2,
        // 4, 5.
        if (low < high) {
            var i = low - 3
            for (j in low until high step 3) {
                if ((data as IntArray)[j] < (data as IntArray)[high] || ((data as IntArray)[j] == (data as IntArray)[high] && (data as IntArray)[j + 1] <= (data as IntArray)[high + 1])) {
                    i += 3
                    swapRecords(i, j)
                }
            }
            // The pivot goes right after the last smaller triple; the two recursive calls then
            // skip it.
            swapRecords(i + 3, high)
            quickSort(low, i)
            quickSort(i + 6, high)
        }
    }

    fun transform(decoded: Resource): Resource {
        val job = data as DecodeJob
        val type = decoded.get().javaClass
        // In this mode count holds the data source of the decoded resource.
        val dataSource = count
        val helper = job.decodeHelper

        var trans: ResourceEncoder? = null
        val xf: Transformation?
        var transformed: Resource
        // Data source 4 keeps the decoded resource untransformed, and xf stays null.
        if (dataSource != 4) {
            xf = helper.getTransformation(type)
            transformed = xf.transform(job.glideContext, decoded, job.width, job.height)
        } else {
            transformed = decoded
            xf = null
        }

        // A transformation that returned a new resource no longer needs the decoded one, so it is
        // recycled.
        if (decoded != transformed) {
            decoded.recycle()
        }

        // With no encoder registered for the result class, the strategy is 3, which keeps doNew
        // false.
        val encodeStrategy = if ((helper.glideContext.registry.d as ResourceEncoderRegistry).get(transformed.resourceClass) != null) {
            val glideRegistry = helper.glideContext.registry
            trans = (glideRegistry.d as ResourceEncoderRegistry).get(transformed.resourceClass)
                ?: throw Registry.NoResultEncoderAvailableException(transformed.resourceClass)
            trans.getEncodeStrategy(job.options)
        } else {
            3 // NONE
        }

        val cb2 = job.currentSourceKey
        val isSourceKey = helper.loadData.any { it.sourceKey == cb2 }
        // Disk cache modes 0 and 1 never encode. Otherwise the strategy must be 2, and the source
        // must be 1, or 3 with a current key absent from the load data keys.
        val doNew = when (job.diskCacheStrategy.mode) {
            0, 1 -> false
            else -> (!isSourceKey && dataSource == 3 || dataSource == 1) && encodeStrategy == 2 // TRANSFORMED
        }

        if (doNew) {
            if (trans == null) {
                throw Registry.NoResultEncoderAvailableException(transformed.get().javaClass)
            }

            val key = when (IntHash.ordinal(encodeStrategy)) {
                0 -> DataCacheKey(job.currentSourceKey, job.signature)
                1 -> ClearKeysHelper(helper.glideContext.arrayPool, job.currentSourceKey, job.signature, job.width, job.height, xf, type, job.options)
                else -> {
                    val str = when (encodeStrategy) {
                        1 -> "SOURCE"
                        2 -> "TRANSFORMED"
                        3 -> "NONE"
                        else -> null
                    }
                    throw IllegalArgumentException("Unknown strategy: $str")
                }
            }

            // The transformed resource is wrapped in a pooled locked resource and handed to the
            // deferred encode manager with its key and encoder; the wrapper is returned in its
            // place.
            val locked = LockedResource.POOL.acquire() as LockedResource
            locked.isRecycled = false
            locked.isLocked = true
            locked.toWrap = transformed
            val encodeManager = job.deferredEncodeManager
            encodeManager.key = key
            encodeManager.encoder = trans
            encodeManager.toEncode = locked
            transformed = locked
        }

        return transformed
    }

    fun processTouchEvent(event: MotionEvent): Int {
        ServiceParser.log(0, "processTouchEvent:", "start.")
        // While ANIMATING, touches are stolen at once and no detector sees them.
        if (count == 3) {
            return 2
        }

        val processor = data as k0_2
        val manager = processor.b as UiScrollManager
        // The pinch detector always sees the event.
        var result = manager.pinchDetector.detector.onTouchEvent(event)
        ServiceParser.log(0, "processTouchEvent:", "scaleResult:", result)

        // Don't call gesture if scaling.
        if (count != 2) {
            result = result or manager.scrollFlingDetector.detector.onTouchEvent(event)
            ServiceParser.log(0, "processTouchEvent:", "flingResult:", result)
        }

        if (count == 1) {
            val action = event.actionMasked
            // ACTION_UP or ACTION_CANCEL
            if (action == 1 || action == 3) {
                ServiceParser.log(1, "processTouchEvent:", "up event while scrolling, dispatching endScrollGesture.")
                val panHandler = manager.scrollFlingDetector
                val panManager = panHandler.panManager
                if (panManager.horizontalOverPanEnabled || panManager.verticalOverPanEnabled) {
                    val correction = panManager.correction
                    if (correction.x != 0f || correction.y != 0f) {
                        val task = ScrollAnimation(correction, 1)
                        panHandler.matrixController.animateUpdate(MatrixUpdate.obtain(task))
                    } else {
                        panHandler.stateController.trySetState(0)
                    }
                } else {
                    panHandler.stateController.trySetState(0)
                }
            }
        }

        if (result) {
            // A handled event is stolen in any state other than IDLE and only listened to in IDLE.
            return if (count != 0) {
                ServiceParser.log(0, "processTouchEvent:", "returning: TOUCH_STEAL")
                2
            } else {
                ServiceParser.log(0, "processTouchEvent:", "returning: TOUCH_LISTEN")
                1
            }
        }

        ServiceParser.log(0, "processTouchEvent:", "returning: TOUCH_NO")
        // An unhandled event returns the state to IDLE and reports no interest.
        trySetState(0)
        return 0
    }

    /**
     * The number of zero bits before the first set bit of the first byte gives the count of extra
     * bytes. Example: 0x41 0x23 gives length 1, value 0x01, then 0x0123 = 291, and count grows by
     * 2. The input is only peeked, so count tracks the bytes used.
     */
    fun readVarInt(input: ExtractorInput): Long {
        val buf = data as ParsableByteArray
        input.peekFully(buf.data, 0, 1, false)
        var value = buf.data[0].toLong() and 0xFF
        // A zero first byte has no length bit within eight bits, so Long.MIN_VALUE is returned.
        if (value == 0L) return Long.MIN_VALUE

        var mask = 0x80L
        var length = 0
        while (value and mask == 0L) {
            mask = mask shr 1
            length++
        }

        value = value and mask.inv() // Drop off length bit.
        input.peekFully(buf.data, 1, length, false)
        for (i in 0 until length) {
            value = (value shl 8) + (buf.data[(i + 1)].toInt() and 0xFF) // Add up the rest of the result.
        }
        count += (length + 1) // The extra bytes plus the first byte.
        return value.toLong()
    }

    fun trySetState(state: Int): Boolean {
        ServiceParser.log(0, "trySetState:", stateName(state))

        val manager = (data as k0_2).b as UiScrollManager

        // No state change happens until the matrix controller is initialized.
        if (!manager.matrixController.isInitialized) {
            return false
        }

        // Setting the current state again succeeds without side effects, except for ANIMATING,
        // which runs the full path again.
        if (state == count && state != 3) {
            return true
        }

        when (state) {
            0 -> {
                // Idle listeners are told before the old state is cleaned up and count is changed.
                val dispatcher = manager.dispatcher
                for (listener in dispatcher.listeners as ArrayList<StateListener>) {
                    listener.onIdle(dispatcher.engine as UiScrollManager)
                }
            }
            // PINCHING and FLINGING cannot begin during ANIMATING, and SCROLLING cannot begin
            // during PINCHING or ANIMATING.
            2 -> {
                if (count == 3) return false
            }
            1 -> {
                if (count == 2 || count == 3) return false
            }
            4 -> {
                if (count == 3) return false
            }
        }

        when (count) {
            // Leaving FLINGING stops the fling scroller; leaving ANIMATING cancels and clears all
            // active animators.
            4 -> manager.scrollFlingDetector.flingScroller.forceFinished(true)
            3 -> {
                val animators = manager.matrixController.activeAnimators
                for (va in animators) {
                    va.cancel()
                }
                animators.clear()
            }
        }

        ServiceParser.log(1, "setState:", stateName(state))
        count = state
        return true
    }

    companion object {
        @JvmStatic
        fun stateName(state: Int): String {
            return when (state) {
                0 -> "IDLE"
                1 -> "SCROLLING"
                2 -> "PINCHING"
                3 -> "ANIMATING"
                4 -> "FLINGING"
                else -> ""
            }
        }
    }
}
