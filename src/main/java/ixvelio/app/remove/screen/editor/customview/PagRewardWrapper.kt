/*
 * Adapts one stored delegate object to many unrelated interfaces: ad SDK callbacks, a reward item,
 * WebView provider boundary calls, an image memory cache, a media container element reader, a
 * settings-fetch continuation and interpolation math. Each constructor stores a single value in
 * delegate, and each method casts delegate to the one type it needs, so only the methods matching
 * the constructor that was used can run; any other throws ClassCastException from the cast. The
 * element callbacks share parse state on a y6.d_2 delegate: onElementStart opens tracks and
 * groups, onIntegerElement and onBinaryElement fill them, and block data is split into frames and
 * handed on through that object's methods. Builders in the companion object prepare the delegates
 * for the text, spring and segment constructors.
 */
package ixvelio.app.remove.screen.editor.customview

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import coil.memory.MemoryCache
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.unity3d.services.core.webview.WebView
import com.vungle.ads.f1_2
import com.vungle.mediation.VungleInterstitialAdapter
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONObject
import ixvelio.app.remove.customview.SuperEraseSwitchView
import flow.h1_2
import tf.y0_2
import v.r0
import v.v0_2
import app.databinding.o0_2
import app.databinding.x0_2
import app.remove.lambda.s1_2
import y7.a3_2
import y7.c1_2
import y7.e3_2
import y7.f2_2
import y7.k0_2
import y7.k2_2
import java.io.EOFException
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Arrays
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

class PagRewardWrapper : w9.j,
    PAGInterstitialAdInteractionListener,
    RewardItem,
    tv.j,
    u9.g_2,
    com.vungle.ads.f0_2,
    w.s_2,
    s1_2,
    x8.v_2,
    SuccessContinuation<Void?, Any?>
{

    /**
     * Set exactly once by whichever constructor ran. Its runtime type decides which methods below
     * can work, since each one casts it with as.
     */
    @JvmField
    val delegate: Any?

    constructor() : super() {
        // Builds an o0_2 holding two y7.d0_2 holders and a ReentrantLock. getBinding later reads
        // the flows of b and c, so both must be set here.
        val state = o0_2(0)
        state.b = y7.d0_2()
        state.c = y7.d0_2()
        state.a = ReentrantLock()
        delegate = state
    }

    constructor(width: Float, height: Float) {
        // Wraps the two sizes in a w.d0_2 with a fixed 0.01f third argument. get() returns this
        // object for every index.
        delegate = w.d0_2(width, height, 0.01f)
    }

    constructor(width: Float, height: Float, vector: w.r_2?) {
        // With no vector, the spec falls back to a nested wrapper built by the two-float
        // constructor, so the o0_2 then holds a PagRewardWrapper whose delegate is a w.d0_2. The
        // c, f, g and m overrides forward to this o0_2.
        val spec: Any = if (vector != null) {
            com.facebook.a0_2(width, height, vector)
        } else {
            PagRewardWrapper(width, height)
        }
        delegate = o0_2(spec)
    }

    constructor(parent: ViewGroup, view: View) {
        delegate = view
    }

    constructor(editText: EditText) {
        delegate = createEditTextBinding(editText)
    }

    constructor(layout: ConstraintLayout, frame: FrameLayout, switchView: SuperEraseSwitchView) {
        delegate = frame
    }

    constructor(config: androidx.recyclerview.widget.u_2, sourceFactory: wn.a_2) {
        // Chains f2_2 and c1_2, passing null for their extra arguments, and keeps only the f field
        // of the result as the delegate.
        delegate = (c1_2(f2_2(sourceFactory, null), null, config)).f
    }

    constructor(animationConfig: d3.b_2) {
        delegate = createSpringState(animationConfig)
    }

    constructor(value: Any?) {
        delegate = value
    }

    constructor(enabled: Boolean) {
        delegate = m5.q_2(this, enabled)
    }

    constructor(modes: IntArray, times: FloatArray, yValues: Array<FloatArray>) {
        delegate = buildSegments(modes, times, yValues)
    }

    override fun a(p0: Int) {

    }

    override fun b(): Boolean {
        // The cast only checks that the delegate is an o0_2. The result is always false.
        delegate as o0_2
        return false
    }

    override fun c(
        p0: w.r_2,
        p1: w.r_2,
        p2: w.r_2
    ): Long {
        val del = delegate as o0_2
        return del.c(p0, p1, p2)
    }

    /**
     * Lookups always miss here and return null for any key.
     */
    override fun d(p0: MemoryCache.Key): u9.b_2? {
        return null
    }

    override fun e(
        p0: MemoryCache.Key,
        p1: Bitmap,
        p2: Map<String, Any>
    ) {
        // Computes an extra value from the bitmap before forwarding, so the delegate's e receives
        // four arguments instead of three.
        val j = pj.m_2.j(p1)
        val del = delegate as u9.h_2
        del.e(p0, p1, p2, j)
    }

    override fun f(
        p0: Long,
        p1: w.r_2,
        p2: w.r_2,
        p3: w.r_2
    ): w.r_2 {
        val del = delegate as o0_2
        return del.f(p0, p1, p2, p3)
    }

    override fun g(
        p0: Long,
        p1: w.r_2,
        p2: w.r_2,
        p3: w.r_2
    ): w.r_2 {
        val del = delegate as o0_2
        return del.g(p0, p1, p2, p3)
    }

    override fun get(p0: Int): w.c0_2 {
        // Ignores the index. Every position returns the same w.d0_2 created by the two-float
        // constructor.
        return delegate as w.d0_2
    }

    override fun getAmount(): Int {
        // Both reward getters read the PAGRewardItem delegate directly, so they reflect its
        // current amount and name on each call.
        return (delegate as PAGRewardItem).rewardAmount
    }

    override fun getType(): String {
        return (delegate as PAGRewardItem).rewardName
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        val del = delegate as WebViewProviderFactoryBoundaryInterface
        val comp = del.webkitToCompatConverter
        // The raw converter is passed with the target interface class to zr.a_2.V, and the
        // returned object is cast to that interface.
        val compped = zr.a_2.V(WebkitToCompatConverterBoundaryInterface::class.java, comp)
        return compped as WebkitToCompatConverterBoundaryInterface
    }

    override fun h(p0: w9.k_2) {

    }

    override fun j(p0: w9.k_2, p1: w9.f_2) {
        val del = delegate as aw.k_2
        // Forwards both arguments to the aw.k_2 delegate's invoke. By contrast, h and v accept
        // their arguments and do nothing.
        del.invoke(p0, p1)
    }

    override fun l(p0: WebView): WebViewProviderBoundaryInterface {
        val del = delegate as WebViewProviderFactoryBoundaryInterface
        // Follows the same pattern as getWebkitToCompatConverter: the factory creates the raw
        // provider for the given WebView, and zr.a_2.V adapts it to
        // WebViewProviderBoundaryInterface.
        val web = del.createWebView(p0)
        val wrapped = zr.a_2.V(WebViewProviderBoundaryInterface::class.java, web)
        return wrapped as WebViewProviderBoundaryInterface
    }

    override fun m(
        p0: w.r_2,
        p1: w.r_2,
        p2: w.r_2
    ): w.r_2 {
        val del = delegate as o0_2
        return del.m(p0, p1, p2)
    }

    override fun n(): Array<String> {
        val del = delegate as WebViewProviderFactoryBoundaryInterface
        return del.supportedFeatures
    }

    override fun onAdClicked() {
        // The three no-argument ad callbacks read the td.h_2 delegate's e listener and skip the
        // report when it is null.
        val del = delegate as td.h_2
        val cl = del.e
        cl?.let {
            it.reportAdClicked()
        }
    }

    override fun onAdClicked(baseAd: com.vungle.ads.q_2) {
        // The Vungle callbacks share one shape. Each fetches mediationInterstitialListener from
        // the adapter delegate and, only when it is non-null, forwards the event with the adapter
        // itself as the source.
        val del = delegate as VungleInterstitialAdapter
        val cl = del.mediationInterstitialListener
        if (cl != null) {
            cl.onAdClicked(del)
        }
    }

    override fun onAdDismissed() {
        val del = delegate as td.h_2
        val cl = del.e
        cl?.let {
            it.onAdClosed()
        }
    }

    override fun onAdEnd(baseAd: com.vungle.ads.q_2) {
        val del = delegate as VungleInterstitialAdapter
        val cl = del.mediationInterstitialListener
        if (cl != null) {
            cl.onAdClosed(del)
        }
    }

    override fun onAdFailedToLoad(
        baseAd: com.vungle.ads.q_2,
        adError: f1_2
    ) {
        // The SDK error is converted to an AdError first. The toString result is discarded, and
        // the converted error is what reaches the listener.
        val error: AdError = VungleMediationAdapter.getAdError(adError)
        error.toString()
        val del = delegate as VungleInterstitialAdapter
        val cl = del.mediationInterstitialListener
        if (cl != null) {
            cl.onAdFailedToLoad(del, error)
        }
    }

    override fun onAdFailedToPlay(
        baseAd: com.vungle.ads.q_2,
        adError: f1_2
    ) {
        // Only converts the error; no listener is told that playback failed.
        VungleMediationAdapter.getAdError(adError)
            .toString()
    }

    override fun onAdImpression(baseAd: com.vungle.ads.q_2) {

    }

    override fun onAdLeftApplication(baseAd: com.vungle.ads.q_2) {
        val del = delegate as VungleInterstitialAdapter
        val cl = del.mediationInterstitialListener
        if (cl != null) {
            cl.onAdLeftApplication(del)
        }
    }

    override fun onAdLoaded(baseAd: com.vungle.ads.q_2) {
        val del = delegate as VungleInterstitialAdapter
        val cl = del.mediationInterstitialListener
        if (cl != null) {
            cl.onAdLoaded(del)
        }
    }

    override fun onAdShowed() {
        val del = delegate as td.h_2
        val cl = del.e
        cl?.let {
            // The impression is reported right after onAdOpened, and only when the listener is
            // non-null.
            it.onAdOpened()
            del.e.reportAdImpression()
        }
    }

    override fun onAdStart(baseAd: com.vungle.ads.q_2) {
        val del = delegate as VungleInterstitialAdapter
        val cl = del.mediationInterstitialListener
        if (cl != null) {
            cl.onAdOpened(del)
        }
    }

    override fun v(p0: w9.k_2, p1: w9.s_2) {

    }

    /**
     * Both sync hooks ignore their argument and do nothing, and hasFeature reports false for any
     * feature string.
     */
    fun setLastSync(a: t5.e_2) {

    }

    fun resetLastSync(a: t5.e_2) {

    }

    fun hasFeature(s: String): Boolean {
        return false
    }

    fun smartSimpleName(javaClass: to.n_2): no.e_2? {
        // Resolves a Java class to a descriptor recursively. A nested class first resolves its
        // declaring class, then looks up its simple name in that class's member scope. A top-level
        // class is looked up in a package fragment found through the zo.d_2 delegate. Recursion
        // depth equals the nesting depth, and a null at any level makes the whole result null.
        val fqName = javaClass.d()
        val annotatedElement = javaClass.a
        val declaringClass = annotatedElement.declaringClass
        val outer = if (declaringClass != null) {
            to.n_2(declaringClass)
        } else {
            null
        }

        return if (outer != null) {
            // Nested class
            val outerClassDescriptor = smartSimpleName(outer)
            // M() gives the outer descriptor's member scope. A null outer descriptor
            // short-circuits to null through the safe calls.
            val outerClassScope: vp.s_2? = outerClassDescriptor?.M()

            val name = lp.f_2.e(annotatedElement.simpleName)
            val classifier = outerClassScope?.c(name, vo.b_2.FROM_JAVA_LOADER)
            // A classifier of any kind other than no.e_2 is treated as not found.
            if (classifier is no.e_2) {
                classifier
            } else {
                null
            }
        } else {
            // Top-level class
            val fragments = (delegate as zo.d_2).a(fqName.e())
            // The list obtained for fqName.e() goes through kn.o_2.w0, and the result is cast to a
            // nullable ap.r_2. Null means no package fragment was found.
            val packageFragment = kn.o_2.w0(fragments) as ap.r_2?
            if (packageFragment != null) {
                val scope = packageFragment.j.d
                val name = lp.f_2.e(annotatedElement.simpleName)
                // The lookup passes the original javaClass along with the name into the package
                // scope's v.
                scope.v(name, javaClass)
            } else {
                null
            }
        }
    }

    suspend fun runUntilAborted(index: Int, hint: k2_2) {
        try {
            // Runs an e3_2 built from this wrapper, the index and the hint through pq.e0_2.k. An
            // a3_2 whose a field is this same wrapper is swallowed, so the function returns
            // normally. An a3_2 from any other owner, and every other exception, propagates.
            pq.e0_2.k(
                e3_2(
                    this,
                    index,
                    hint,
                    null
                )
            )
        } catch (ex: a3_2) {
            if (ex.a !== this) {
                throw ex
            }
        }
    }

    /**
     * Handles the start of a container element in the y6.d_2 parse state. It first passes e0 to
     * m5.a_2.k, then resets or opens state for the recognised ids; unrecognised ids do nothing.
     * The track created for id 174 is the object that later integer and binary ids write into
     * through del.x.
     */
    @Throws(j5.d0_2::class)
    fun onElementStart(id: Int, contentPosition: Long, contentSize: Long) {
        val del = delegate as y6.d_2
        m5.a_2.k(del.e0)
        when (id) {
            160 -> {
                // Resets T and U, which onIntegerElement later sets from ids 251 and 30114.
                del.T = false
                del.U = 0L
            }
            174 -> {
                // Creates a track with its defaults: -1 marks unset integer and float fields, a
                // few fields get fixed non-negative values, and the language is set to eng. The
                // track is stored as del.x and linked back to del.w through a.
                val track = y6.c_2()
                track.n = -1
                track.o = -1
                track.p = -1
                track.q = -1
                track.r = -1
                track.s = 0
                track.t = -1
                track.u = 0.0f
                track.v = 0.0f
                track.w = 0.0f
                track.x = null
                track.y = -1
                track.z = false
                track.A = -1
                track.B = -1
                track.C = -1
                track.D = 1000
                track.E = 200
                track.F = -1.0f
                track.G = -1.0f
                track.H = -1.0f
                track.I = -1.0f
                track.J = -1.0f
                track.K = -1.0f
                track.L = -1.0f
                track.M = -1.0f
                track.N = -1.0f
                track.O = -1.0f
                track.Q = 1
                track.R = -1
                track.S = 8000
                track.T = 0L
                track.U = 0L
                track.X = true
                track.Y = "eng"
                del.x = track
                track.a = del.w
            }
            // Clearing H lets the next value for integer id 241 be recorded once.
            187 -> del.H = false
            19899 -> {
                // z and A are reset here and set again by binary id 21419 and integer id 21420.
                del.z = -1
                del.A = -1L
            }
            20533 -> {
                // b(id) is called before each write to del.x, here and in the integer and binary
                // handlers.
                del.b(id)
                del.x.i = true
            }
            21968 -> {
                del.b(id)
                del.x.z = true
            }
            408125543 -> {
                // The first segment start records its position and size, with -1 meaning none
                // recorded yet. A second start at a different position throws, while a repeat at
                // the same position is accepted. s is also the base added to values of integer id
                // 21420.
                val segmentPosition = del.s
                if (segmentPosition != -1L && segmentPosition != contentPosition) {
                    throw j5.d0_2.a(null, "Multiple Segment elements not supported")
                }
                del.s = contentPosition
                del.r = contentSize
            }
            475249515 -> {
                // Creates fresh c2.b_2 lists for the values that integer ids 179 and 241 append.
                del.F = c2.b_2(1, false)
                del.G = c2.b_2(1, false)
            }
            // Guarded by y. When d is set and C is not -1, only B is flagged and y stays false, so
            // the branch can fire again. Otherwise e0 receives a g6.s_2 built from v and y is set,
            // so this branch never repeats.
            524531317 -> if (!del.y) {
                if (del.d && del.C != -1L) {
                    del.B = true
                } else {
                    del.e0.n(g6.s_2(del.v))
                    del.y = true
                }
            }
        }
    }

    /**
     * Reads an element whose payload is raw bytes. Ids 161 and 163 carry block data and go through
     * a resumable state machine kept in J. The other listed ids copy their payload into the
     * current track or shared buffers, or skip it. Any other id throws.
     */
    @Throws(
        j5.d0_2::class,
        EOFException::class,
        o5.a_2::class,
        o5.d_2::class,
        o5.n_2::class,
        o5.q_2::class,
        o5.u_2::class,
        o5.y_2::class
    )
    fun onBinaryElement(id: Int, contentSize: Int, input: g6.l_2) {
        val del = delegate as y6.d_2
        val tracks = del.c
        // Byte position in the scratch header for lace sizes: the three header bytes and the
        // frame-count byte come first.
        var offset = 4
        if (id != 161 && id != 163) {
            when (id) {
                // Acts only while a block is being read (J == 2). The payload is kept in del.p
                // only when S, set by integer id 238, equals 4 and the current track's codec
                // string is V_VP9; otherwise it is skipped.
                165 -> if (del.J == 2) {
                    val track = tracks.get(del.P) as y6.c_2
                    if (del.S == 4 && "V_VP9" == track.c) {
                        val buffer = del.p
                        buffer.G(contentSize)
                        input.readFully(buffer.a, 0, contentSize, false)
                    } else {
                        input.g(contentSize, false)
                    }
                }
                16877 -> {
                    del.b(id)
                    val track = del.x
                    val codec = track.h
                    // The payload is kept only when the track's h field, set by integer id 16871,
                    // matches one of two fixed values. Any other value skips the bytes.
                    if (codec != 1685485123 && codec != 1685480259) {
                        input.g(contentSize, false)
                    } else {
                        val bytes = ByteArray(contentSize)
                        track.P = bytes
                        input.readFully(bytes, 0, contentSize, false)
                    }
                }
                16981 -> {
                    del.b(id)
                    val bytes = ByteArray(contentSize)
                    del.x.j = bytes
                    input.readFully(bytes, 0, contentSize, false)
                }
                18402 -> {
                    // Unlike the neighbouring cases, the bytes are read before b(id) is called.
                    // They are wrapped in a g6.f0_2 with fixed 1, 0, 0 arguments.
                    val bytes = ByteArray(contentSize)
                    input.readFully(bytes, 0, contentSize, false)
                    del.b(id)
                    del.x.k = g6.f0_2(1, bytes, 0, 0)
                }
                21419 -> {
                    val scratch = del.k
                    // The value is read right-aligned into a zeroed 4-byte scratch, so a short
                    // payload is zero-padded at the front: two bytes 12 34 become 00 00 12 34
                    // before reading from position 0. contentSize must be at most 4, or the start
                    // offset goes negative.
                    Arrays.fill(scratch.a, 0.toByte())
                    input.readFully(scratch.a, 4 - contentSize, contentSize, false)
                    scratch.J(0)
                    del.z = scratch.z().toInt()
                }
                25506 -> {
                    del.b(id)
                    val bytes = ByteArray(contentSize)
                    del.x.l = bytes
                    input.readFully(bytes, 0, contentSize, false)
                }
                30322 -> {
                    del.b(id)
                    val bytes = ByteArray(contentSize)
                    del.x.x = bytes
                    input.readFully(bytes, 0, contentSize, false)
                }
                else -> throw j5.d0_2.a(null, "Unexpected id: $id")
            }
        } else {
            // Block state machine: J == 0 starts a new block, 1 means the header still has to be
            // read, and 2 means frames are being read. M counts the frames done, N is the frame
            // count and O holds their sizes.
            val blockState = del.J
            val scratch = del.i
            if (blockState == 0) {
                val varintReader = del.b
                // Reads the track number as a varint of up to 8 bytes. Q is taken from the reader
                // afterwards and is subtracted from contentSize in every size computed below. L is
                // reset to Long.MIN_VALUE + 1 and the scratch is emptied.
                del.P = varintReader.c(input, false, true, 8).toInt()
                del.Q = varintReader.c
                del.L = -9223372036854775807L
                del.J = 1
                scratch.G(0)
            }
            val track = tracks.get(del.P) as y6.c_2?
            if (track != null) {
                // The track's Z must be non-null; the !! throws NullPointerException otherwise.
                track.Z!!
                if (del.J == 1) {
                    // del.i(input, n) is called before reading scratch.a up to index n - 1. Here
                    // that covers three header bytes: two timecode bytes and a flags byte.
                    del.i(input, 3)
                    // Bits 1 and 2 of the flags byte pick the lacing mode: 0 none, 1 Xiph, 2
                    // fixed, 3 EBML. For example, flags 0x06 give (6 and 6) shr 1 = 3.
                    val lacing = (scratch.a[2].toInt() and 6) shr 1
                    if (lacing == 0) {
                        del.N = 1
                        var sizes = del.O
                        if (sizes == null) {
                            sizes = IntArray(1)
                        } else if (sizes.size < 1) {
                            sizes = IntArray(Math.max(sizes.size * 2, 1))
                        }
                        del.O = sizes
                        // Without lacing there is one frame filling the rest. For contentSize 100
                        // and Q 1, the frame is 100 - 1 - 3 = 96 bytes.
                        sizes[0] = contentSize - del.Q - 3
                    } else {
                        del.i(input, 4)
                        // The fourth byte stores the frame count minus one, so 0 means one frame
                        // and 255 means 256.
                        val count = (scratch.a[3].toInt() and 0xff) + 1
                        del.N = count
                        var sizes = del.O
                        if (sizes == null) {
                            sizes = IntArray(count)
                        } else if (sizes.size < count) {
                            // The sizes array only grows, at least doubling each time, and is
                            // reused across blocks.
                            sizes = IntArray(Math.max(sizes.size * 2, count))
                        }
                        del.O = sizes
                        if (lacing != 2) {
                            if (lacing == 1) {
                                // Xiph lacing: each size is a run of bytes ending below 255
                                var index = 0
                                var total = 0
                                var last: Int
                                while (true) {
                                    // Every frame except the last gets an explicit size; the last
                                    // takes what remains.
                                    last = del.N - 1
                                    if (index >= last) {
                                        break
                                    }
                                    del.O[index] = 0
                                    while (true) {
                                        val next = offset + 1
                                        del.i(input, next)
                                        // Each size is summed byte by byte as long as bytes equal
                                        // 255. For example, 255 then 10 give 265 and consume two
                                        // bytes.
                                        val value = scratch.a[offset].toInt() and 0xff
                                        del.O[index] += value
                                        val accumulated = del.O[index]
                                        if (value != 255) {
                                            total += accumulated
                                            index++
                                            offset = next
                                            break
                                        }
                                        offset = next
                                    }
                                }
                                // The last frame gets what remains after the track number, the
                                // header, the lace bytes and the other frames. Here offset already
                                // counts the header and the frame-count byte.
                                del.O[last] = contentSize - del.Q - offset - total
                            } else {
                                if (lacing != 3) {
                                    throw j5.d0_2.a(null, "Unexpected lacing value: $lacing")
                                }
                                // EBML lacing: first size as varint, the rest as signed differences
                                var index = 0
                                var total = 0
                                var last: Int
                                while (true) {
                                    last = del.N - 1
                                    if (index >= last) {
                                        break
                                    }
                                    del.O[index] = 0
                                    var next = offset + 1
                                    del.i(input, next)
                                    // A zero first byte has no marker bit set, so no length can be
                                    // decoded from it.
                                    if (scratch.a[offset].toInt() == 0) {
                                        throw j5.d0_2.a(null, "No valid varint length mask found")
                                    }
                                    var bit = 0
                                    var value: Long
                                    while (true) {
                                        if (bit >= 8) {
                                            value = 0L
                                            offset = next
                                            break
                                        }
                                        // The position of the first set bit gives the number of
                                        // extra bytes: with bit 0 the size is one byte, with bit 1
                                        // two bytes, and so on.
                                        val mask = 1 shl (7 - bit)
                                        if ((scratch.a[offset].toInt() and mask) == 0) {
                                            bit++
                                            continue
                                        }
                                        val end = next + bit
                                        del.i(input, end)
                                        // The marker bit is cleared, and the following bytes are
                                        // appended big-endian.
                                        value = (scratch.a[offset].toInt() and 0xff and mask.inv()).toLong()
                                        while (next < end) {
                                            value = (value shl 8) or (scratch.a[next].toInt() and 0xff).toLong()
                                            next++
                                        }
                                        if (index > 0) {
                                            // Sizes after the first are signed deltas stored with
                                            // a bias of 2^(7*bit+6) - 1. A one-byte 0xC2 gives
                                            // 0x42 = 66, minus 63, which is +3 relative to the
                                            // previous size.
                                            value -= (1L shl (bit * 7 + 6)) - 1L
                                        }
                                        offset = end
                                        break
                                    }
                                    if (value < -2147483648L || value > 2147483647L) {
                                        throw j5.d0_2.a(null, "EBML lacing sample size out of range.")
                                    }
                                    // For every frame after the first, the delta is added to the
                                    // previous frame's size; the first size is used as is.
                                    var size = value.toInt()
                                    val laceSizes = del.O
                                    if (index != 0) {
                                        size += laceSizes[index - 1]
                                    }
                                    laceSizes[index] = size
                                    total += size
                                    index++
                                }
                                del.O[last] = contentSize - del.Q - offset - total
                            }
                        } else {
                            // Fixed-size lacing
                            val remaining = contentSize - del.Q - 4
                            // Fixed lacing splits the remainder evenly with integer division. For
                            // contentSize 100, Q 1 and three frames, (100 - 1 - 4) / 3 gives 31
                            // bytes each.
                            val frames = del.N
                            Arrays.fill(sizes, 0, frames, remaining / frames)
                        }
                    }
                    val header = scratch.a
                    // The relative timecode is a signed 16-bit value: the high byte keeps its sign
                    // and the low byte is masked, so FF FE gives -2. It is scaled by k and added
                    // to the cluster time E from integer id 231 to give K.
                    val high = header[0].toInt() shl 8
                    val timecode = (header[1].toInt() and 0xff) or high
                    val clusterTime = del.E
                    del.K = del.k(timecode.toLong()) + clusterTime
                    // R is 1 when the track's e is 2, or, for id 163, when the top bit of the
                    // flags byte is set; otherwise it is 0. It is passed to f with each sample.
                    del.R = if (track.e != 2 && (id != 163 || (scratch.a[2].toInt() and 0x80) != 128)) 0 else 1
                    // The header is now done. J stays 2, so a later call for this block resumes at
                    // the frame loop, and M restarts at 0.
                    del.J = 2
                    del.M = 0
                }
                // For id 163, every frame is read by l and handed to f at once, each offset from K
                // by M * track.f / 1000. The block then resets J to 0.
                if (id == 163) {
                    while (true) {
                        val index = del.M
                        if (index >= del.N) {
                            break
                        }
                        val sampleSize = del.l(input, track, del.O[index], false)
                        val blockTime = del.K
                        del.f(track, del.M * track.f / 1000 + blockTime, del.R, sampleSize, 0)
                        del.M++
                    }
                    del.J = 0
                    return
                }
                // For id 161, frames are read by l with true, the returned sizes replace the lace
                // sizes in O, and J is left at 2.
                while (true) {
                    val index = del.M
                    if (index >= del.N) {
                        return
                    }
                    val sizes = del.O
                    sizes[index] = del.l(input, track, sizes[index], true)
                    del.M++
                }
            }
            // When no track matches the number, the rest of the block is skipped and the state
            // returns to 0.
            input.g(contentSize - del.Q, false)
            del.J = 0
        }
    }

    fun toBuilder(): y0_2 {
        // Copies the tf.u_2 delegate's map into a new y0_2 builder with a fresh tf.x0_2. Whether
        // the map is empty is passed to g9.g_2.h first.
        val map = (delegate as tf.u_2).c()
        val state = tf.x0_2()
        val builder = y0_2()
        g9.g_2.h(map.isEmpty())
        builder.d = map
        builder.f = state
        return builder
    }

    fun getException(): Exception {
        // getException, needToHotLaunch and getSource all return the delegate cast to their type
        // and throw ClassCastException for any other delegate.
        return (delegate as Exception)
    }

    fun getDecryption(): p5.a_2? {
        // Always returns null. Similarly, getUUID returns the fixed j5.f_2.a and getVendorId
        // always returns 1.
        return null
    }

    fun needToHotLaunch(): t5.c_2 {
        return (delegate as t5.c_2)
    }

    /**
     * Fetches remote settings and, on success, caches and publishes them. The request is built
     * from the yg.d_2 request and the sf.h_2 call held by the tg.h0_2 delegate, and only status
     * codes 200 to 203 keep the body. An IOException, any other status, or a body that is not
     * valid JSON skips the rest silently. In every case the returned task is already completed
     * with null.
     */
    override fun then(p0: Void?): Task<Any?> {
        val del = delegate as tg.h0_2

        val settingsRequest = del.b as yg.d_2
        val settingsCall = del.f as sf.h_2

        var jsonString: String? = null
        try {
            val queryParams = sf.h_2.d(settingsRequest)
            val httpRequest = uu.b_2(queryParams, settingsCall.a)
            httpRequest.E(
                "User-Agent",
                "Crashlytics Android SDK/18.4.1"
            )
            httpRequest.E(
                "X-CRASHLYTICS-DEVELOPER-TOKEN",
                "YOUR_DEVELOPER_TOKEN"
            )
            // sf.h_2.b adds the request's own headers after the two fixed ones.
            sf.h_2.b(httpRequest, settingsRequest)

            queryParams.toString()

            val response = httpRequest.y()
            val code = response.c

            // 203 is the last accepted code. Any other code leaves jsonString null, so nothing is
            // cached or published.
            if (code == 200 || code == 201 || code == 202 || code == 203) {
                jsonString = response.b
            }
        } catch (e: IOException) {
        }

        var jsonA: JSONObject? = null
        if (jsonString != null) {
            try {
                jsonA = JSONObject(
                    jsonString
                )
            } catch (e: Exception) {
            }
        }

        if (jsonA != null) {
            val parser = del.c as pa.c_2
            // settings_version 3 selects the wx.b_2 parser and any other value pi.b_2. getInt
            // throws JSONException if the key is missing or not a number, and that is not caught
            // here.
            val settings = (if (jsonA.getInt("settings_version") != 3) pi.b_2(26) else wx.b_2(26))
                .d(parser.b as kh.e_2, jsonA)
            val expiresAt = settings.c
            val cacheFile = del.e as g9.m_2
            var fw: FileWriter? = null
            try {
                // expires_at from the parsed settings is added to the JSON before it is written,
                // so the cached file carries its own expiry. Any write error is ignored. In
                // finally, rg.g_2.b receives fw, which is still null if the FileWriter could not
                // be created.
                jsonA.put("expires_at", expiresAt)
                val file = cacheFile.b as File
                fw = FileWriter(file)
                fw.write((jsonA.toString()))
                fw.flush()
            } catch (ignored: Exception) {
            } finally {
                rg.g_2.b(fw)
            }
            jsonA.toString()

            val instanceId = settingsRequest.f
            val ctx = del.a as Context
            val edit = ctx.getSharedPreferences(
                    "com.google.firebase.crashlytics",
                    Context.MODE_PRIVATE
                ).edit()

            // The instance identifier of this request is saved under a fixed key in private
            // preferences. apply commits the edit to memory at once and writes to disk in the
            // background.
            edit.putString("existing_instance_identifier", instanceId)
            edit.apply()

            // The settings are stored as current first, then the pending TaskCompletionSource is
            // completed. trySetResult does nothing if that source was already completed.
            val current = del.h as AtomicReference<Any?>
            current.set(settings)

            val pending = del.i as AtomicReference<*>
            val source = pending.get() as TaskCompletionSource<Any?>

            source.trySetResult(settings)
        }

        return Tasks.forResult(null)
    }

    fun getSource(): sq.i_2 {
        return delegate as sq.i_2
    }

    fun getUUID(): UUID {
        return j5.f_2.a
    }

    fun getVendorId(): Int {
        return 1
    }

    fun getBinding(loadType: k0_2): h1_2 {
        // Maps the load type's ordinal to a hint flow: 1 reads the b holder and 2 the c holder of
        // the o0_2 built by the no-argument constructor. Any other ordinal throws
        // IllegalArgumentException.
        val ordinal = loadType.ordinal
        val del = delegate as o0_2
        val flow: h1_2
        if (ordinal != 1) {
            if (ordinal != 2) {
                throw IllegalArgumentException("invalid load type for hints")
            }
            flow = (del.c as y7.d0_2).b
        } else {
            flow = (del.b as y7.d0_2).b
        }
        return flow
    }

    /**
     * Applies an integer element to the y6.d_2 parse state. Track properties go into del.x after
     * del.b(id), and block and cluster times are converted with k. Version and algorithm ids are
     * validated and throw on unsupported values, while unlisted ids are ignored.
     * ContentEncodingOrder must be 0 and ContentEncodingScope must be 1; both are checked before
     * the main when.
     */
    @Throws(j5.d0_2::class)
    fun onIntegerElement(id: Int, value: Long) {
        val del = delegate as y6.d_2
        if (id != 20529) {
            if (id != 20530) {
                when (id) {
                    131 -> {
                        del.b(id)
                        del.x.e = value.toInt()
                    }
                    136 -> {
                        del.b(id)
                        del.x.X = value == 1L
                    }
                    // L and E go through k before being stored. E is then added to every block's
                    // relative time in onBinaryElement.
                    155 -> del.L = del.k(value)
                    159 -> {
                        del.b(id)
                        del.x.Q = value.toInt()
                    }
                    176 -> {
                        del.b(id)
                        del.x.n = value.toInt()
                    }
                    179 -> {
                        // Times from id 179 go through k into the F list, and raw values from id
                        // 241 go into G. H lets only the first 241 after each start of element 187
                        // be stored.
                        del.a(id)
                        del.F.a(del.k(value))
                    }
                    186 -> {
                        del.b(id)
                        del.x.o = value.toInt()
                    }
                    215 -> {
                        del.b(id)
                        del.x.d = value.toInt()
                    }
                    231 -> del.E = del.k(value)
                    238 -> del.S = value.toInt()
                    241 -> if (!del.H) {
                        del.a(id)
                        del.G.a(value)
                        del.H = true
                    }
                    // Id 251 only marks T; its value is ignored.
                    251 -> del.T = true
                    16871 -> {
                        del.b(id)
                        del.x.h = value.toInt()
                    }
                    // Validation ids: ContentCompAlgo must be 3, DocTypeReadVersion 1 or 2,
                    // EBMLReadVersion 1, ContentEncAlgo 5 and AESSettingsCipherMode 1. Anything
                    // else throws.
                    16980 -> if (value != 3L) {
                        throw j5.d0_2.a(null, "ContentCompAlgo $value not supported")
                    }
                    17029 -> if (value < 1L || value > 2L) {
                        throw j5.d0_2.a(null, "DocTypeReadVersion $value not supported")
                    }
                    17143 -> if (value != 1L) {
                        throw j5.d0_2.a(null, "EBMLReadVersion $value not supported")
                    }
                    18401 -> if (value != 5L) {
                        throw j5.d0_2.a(null, "ContentEncAlgo $value not supported")
                    }
                    18408 -> if (value != 1L) {
                        throw j5.d0_2.a(null, "AESSettingsCipherMode $value not supported")
                    }
                    // This value is relative to the segment start s recorded in onElementStart, so
                    // 100 with s 40 gives A = 140.
                    21420 -> del.A = value + del.s
                    21432 -> {
                        val mode = value.toInt()
                        del.b(id)
                        // Mode codes are remapped as 0 to 0, 1 to 2, 3 to 1 and 15 to 3. Any other
                        // value leaves y unchanged, which is -1 for a new track.
                        when (mode) {
                            0 -> del.x.y = 0
                            1 -> del.x.y = 2
                            3 -> del.x.y = 1
                            15 -> del.x.y = 3
                        }
                    }
                    21680 -> {
                        del.b(id)
                        del.x.q = value.toInt()
                    }
                    21682 -> {
                        del.b(id)
                        del.x.s = value.toInt()
                    }
                    21690 -> {
                        del.b(id)
                        del.x.r = value.toInt()
                    }
                    21930 -> {
                        del.b(id)
                        del.x.W = value == 1L
                    }
                    21938 -> {
                        del.b(id)
                        val track = del.x
                        // This id also sets z, as do integer id 21947 and the start of element
                        // 21968.
                        track.z = true
                        track.p = value.toInt()
                    }
                    21998 -> {
                        del.b(id)
                        del.x.g = value.toInt()
                    }
                    22186 -> {
                        del.b(id)
                        del.x.T = value
                    }
                    22203 -> {
                        del.b(id)
                        del.x.U = value
                    }
                    25188 -> {
                        del.b(id)
                        del.x.R = value.toInt()
                    }
                    30114 -> del.U = value
                    30321 -> {
                        del.b(id)
                        // Only values 0 to 3 are copied. Any other value leaves t unchanged, which
                        // is -1 for a new track.
                        when (value.toInt()) {
                            0 -> del.x.t = 0
                            1 -> del.x.t = 1
                            2 -> del.x.t = 2
                            3 -> del.x.t = 3
                        }
                    }
                    2352003 -> {
                        del.b(id)
                        del.x.f = value.toInt()
                    }
                    2807729 -> del.t = value
                    21945 -> {
                        del.b(id)
                        when (value.toInt()) {
                            // Values 1 and 2 are swapped; any other value is ignored.
                            1 -> del.x.C = 2
                            2 -> del.x.C = 1
                        }
                    }
                    21946 -> {
                        del.b(id)
                        // j5.g_2 maps the raw code, and -1 means no mapping, in which case B keeps
                        // its earlier value. Id 21947 does the same for A.
                        val transfer = j5.g_2.g(value.toInt())
                        if (transfer != -1) {
                            del.x.B = transfer
                        }
                    }
                    21947 -> {
                        del.b(id)
                        del.x.z = true
                        val primaries = j5.g_2.f(value.toInt())
                        if (primaries != -1) {
                            del.x.A = primaries
                        }
                    }
                    21948 -> {
                        del.b(id)
                        del.x.D = value.toInt()
                    }
                    21949 -> {
                        del.b(id)
                        del.x.E = value.toInt()
                    }
                }
            } else if (value != 1L) {
                throw j5.d0_2.a(null, "ContentEncodingScope $value not supported")
            }
        } else if (value != 0L) {
            throw j5.d0_2.a(null, "ContentEncodingOrder $value not supported")
        }
    }

    companion object {
        /**
         * Attaches a text watcher to the field and installs a shared editable factory. The factory
         * is created once per process with double-checked locking on w4.a_2.a: the unlocked read
         * skips the lock once b is set, and the second read inside the lock stops two threads from
         * both creating it. The lookup of DynamicLayout$ChangeWatcher does not initialize that
         * class. If the lookup fails, c stays unset, and the factory is still published.
         */
        private fun createEditTextBinding(editText: EditText): x0_2 {
            val stateHelper = x0_2()

            stateHelper.a = editText

            val watcher = w4.h_2(editText)
            stateHelper.b = watcher
            editText.addTextChangedListener(watcher)


            if (w4.a_2.b == null) {
                synchronized(w4.a_2.a) {
                    if (w4.a_2.b == null) {
                        val factory = w4.a_2()

                        try {
                            w4.a_2.c = Class.forName(
                                "android.text.DynamicLayout\$ChangeWatcher",
                                false,
                                w4.a_2::class.java.classLoader
                            )
                        } catch (ignored: Throwable) {
                            // ignore
                        }
                        w4.a_2.b = factory
                    }
                }
            }

            editText.setEditableFactory(w4.a_2.b)


            return stateHelper
        }

        /**
         * Builds spring state from v0_2.a and a tension scaled by the config's e(). For e() = 2.0,
         * the tension is 2 * 386.0878 * 160 * 0.84, about 103780.4.
         */
        private fun createSpringState(animationConfig: d3.b_2): t4.d_2 {
            val inverseFriction = v0_2.a
            val state = t4.d_2()
            state.a = inverseFriction
            val density = animationConfig.e()
            val toUnits: Float = r0.a
            val tension = density * 386.0878f * 160f * 0.84f
            state.b = tension
            return state
        }

        /**
         * Builds one row of segments for each interval between consecutive times, so n times give
         * n - 1 rows and a single time gives none. Row i pairs values 2j and 2j+1 of yValues[i]
         * with the same pair from yValues[i + 1], which needs at least n rows of y values and n -
         * 1 modes.
         */
        private fun buildSegments(modes: IntArray, times: FloatArray, yValues: Array<FloatArray>): Array<Array<w.t_2?>?> {
            val tempSegments = arrayOfNulls<Array<w.t_2?>>(times.size - 1)

            var degree = 1
            // Mode set by the last vertical, horizontal or flip entry; a flip toggles it
            var lastDegree = 1
            for (i in tempSegments.indices) {
                // Modes 1 and 2 set both degrees, mode 3 flips the remembered degree between 1 and
                // 2, and modes 0, 4 and 5 set only the current degree. Unknown modes reuse the
                // previous degree. For example, modes 1, 3, 0, 3 give degrees 1, 2, 3, 1.
                if (modes.get(i) == 0) {
                    degree = 3
                } else if (modes.get(i) == 1) {
                    lastDegree = 1
                    degree = lastDegree
                } else if (modes.get(i) == 2) {
                    lastDegree = 2
                    degree = lastDegree
                } else if (modes.get(i) == 3) {
                    lastDegree = if (lastDegree == 1) 2 else 1
                    degree = lastDegree
                } else if (modes.get(i) == 4) {
                    degree = 4
                } else if (modes.get(i) == 5) {
                    degree = 5
                }

                val segments = arrayOfNulls<w.t_2>(yValues[i].size / 2 + yValues[i].size % 2)
                for (j in segments.indices) {
                    segments[j] = w.t_2(
                        degree,
                        times[i],
                        times[i + 1],
                        yValues[i][j * 2],
                        yValues[i][j * 2 + 1],
                        yValues[i + 1][j * 2],
                        yValues[i + 1][j * 2 + 1]
                    )
                }
                tempSegments[i] = segments
            }

            return tempSegments
        }
    }
}
