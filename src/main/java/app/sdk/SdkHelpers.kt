/*
 * Gathers many small callbacks behind one class that implements several single-method interfaces,
 * plus static helpers in the companion. Static helpers filter file paths, drop one field from a
 * response, build typefaces, fill a Bundle from a component's parameters and filter header names.
 * Instance methods turn settings JSON into a settings object with defaults and collapse repeated
 * stack frames. Other instance methods point a media retriever at an asset and lazily create
 * objects held in static fields. These are i0_2.e and jc.g_2.g, created under this object's
 * monitor.
 */
package app.sdk

import android.app.Application
import android.content.res.AssetFileDescriptor
import android.graphics.Typeface
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import bm.w_2
import com.facebook.h0_2
import com.facebook.i0_2
import com.facebook.internal.f0_2
import com.facebook.t_2
import com.google.firebase.perf.util.jWED.VGfxMffbJl
import com.unity3d.services.core.device.reader.builder.dIxU.wGvBCxGTeAetE
import hr.o0_2
import hr.p0
import jc.e_2
import kc.d_2
import kc.h_2
import org.json.JSONException
import org.json.JSONObject
import rb.g_2
import asset.ui.c0_2
import app.remove.lambda.i_2
import wr.l_2
import wr.z_2
import java.util.HashMap

/**
 * type only changes what toString returns; the Application constructor always yields type 0.
 */
class SdkHelpers(val type: Int) : lb.b0_2, o4.b_2, pg.a_2, nm.c_2, rb.f_2, sg.a_2, v2.g0_2, yg.c_2, zb.c_2, zg.a_2 {

    constructor(application: Application) : this(0)

    companion object {
        @JvmField
        var primaryInstance: SdkHelpers? = null

        @JvmField
        var secondaryInstance: SdkHelpers? = null

        // Keeps every path whose file name does not end in ".class"
        @JvmStatic
        fun isResourcePath(path: z_2): Boolean {
            var name = path.a
            var index = l_2.l(name, xr.c_2.a)
            if (index == -1) {
                index = l_2.l(name, xr.c_2.b)
            }
            if (index != -1) {
                // The name checked below starts at index + 1, so the character at the found index
                // is not part of it.
                name = l_2.r(name, index + 1, 0, 2)
            } else if (path.g() != null && name.e() == 2) {
                name = l_2.d
            }
            return !nq.o_2.x(name.u(), ".class", true)
        }

        @JvmStatic
        fun clearResponseBody(response: p0?): p0? {
            var result = response
            if (result != null && result.g != null) {
                val builder: o0_2 = result.f()
                builder.g = null
                result = builder.a()
            }
            return result
        }

        @JvmStatic
        fun createTypeface(familyName: String?, fontWeight: v2.z_2, fontStyle: Int): Typeface {
            // The shortcut needs all three: the style check on 0, weight v2.z_2.g, and a null or
            // empty family. An empty family that misses the other two reaches Typeface.create("",
            // 0) as the base.
            if (v2.v_2.a(fontStyle, 0) && fontWeight == v2.z_2.g && (familyName == null || familyName.length == 0)) {
                return Typeface.DEFAULT
            }
            // Uses the Typeface.create(Typeface, int weight, boolean italic) overload, which sets
            // an exact numeric weight. The italic flag comes from v2.v_2.a(fontStyle, 1).
            return Typeface.create(
                if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, 0),
                fontWeight.a,
                v2.v_2.a(fontStyle, 1)
            )
        }

        @JvmStatic
        fun log(level: Int, message: String) {
            g1.v_2.v(level, "level")
        }

        @JvmStatic
        fun buildParameters(component: kc.c_2, view: View, relativeView: View): Bundle {
            val bundle = Bundle()
            for (parameter in component.b() as List<d_2>) {
                // A non-empty fixed value wins and the view search is skipped for this parameter.
                if (parameter.d() != null && parameter.d()!!.length > 0) {
                    bundle.putString(parameter.a(), parameter.d())
                    continue
                }
                if (parameter.b().size > 0) {
                    // Only the exact string "relative" searches relativeView; any other value,
                    // including null, searches view.
                    val matches = if (parameter.c() == "relative") {
                        va.a_2.w(relativeView, parameter.b(), 0, -1, relativeView.javaClass.simpleName)
                    } else {
                        va.a_2.w(view, parameter.b(), 0, -1, view.javaClass.simpleName)
                    }
                    // Matches with a null a() or blank text are passed over. The break keeps the
                    // first non-empty text.
                    for (item in matches) {
                        val match = item as e_2
                        if (match.a() == null) {
                            continue
                        }
                        val text = h_2.j(match.a())
                        if (text.length > 0) {
                            bundle.putString(parameter.a(), text)
                            break
                        }
                    }
                }
            }
            return bundle
        }

        // Hop-by-hop headers are not end-to-end
        @JvmStatic
        fun isEndToEndHeader(name: String?): Boolean {
            // equals(..., ignoreCase = true) also rejects "connection" or "te". A null name equals
            // none of them, so null returns true.
            return !"Connection".equals(name, ignoreCase = true) && !"Keep-Alive".equals(name, ignoreCase = true)
                && !"Proxy-Authenticate".equals(name, ignoreCase = true) && !"Proxy-Authorization".equals(name, ignoreCase = true)
                && !"TE".equals(name, ignoreCase = true) && !"Trailers".equals(name, ignoreCase = true)
                && !"Transfer-Encoding".equals(name, ignoreCase = true) && !"Upgrade".equals(name, ignoreCase = true)
        }

        @JvmStatic
        fun logMessage(behavior: com.facebook.g0_2?, tag: String, string: String) {
            logInternal(behavior, tag, string)
        }

        @JvmStatic
        fun logFormatted(behavior: com.facebook.g0_2?, tag: String, format: String?, vararg args: Any?) {
            synchronized(t_2.b) {}
        }

        @JvmStatic
        fun logInternal(behavior: com.facebook.g0_2?, tag: String, string: String) {
            synchronized(t_2.b) {}
        }
    }

    override fun a() {
    }

    // Identity: returns its argument unchanged
    override fun apply(value: Any?): Any? {
        return value
    }

    /**
     * Always asks for "sans-serif", whatever fontFamily holds. Because that name is non-empty,
     * createTypeface never takes its DEFAULT shortcut here.
     */
    override fun b(fontFamily: c0_2, fontWeight: v2.z_2, fontStyle: Int): Typeface {
        return createTypeface("sans-serif", fontWeight, fontStyle)
    }

    override fun c(value: Any?) {
    }

    @Throws(JSONException::class)
    override fun d(provider: kh.e_2?, settingsJson: JSONObject): yg.b_2 {
        settingsJson.optInt("settings_version", 0)
        // cache_duration is only used when the expiry key below is absent.
        val cacheDuration = settingsJson.optInt("cache_duration", 3600)
        val onDemandUploadRatePerMinute = settingsJson.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val onDemandBackoffBase = settingsJson.optDouble("on_demand_backoff_base", 1.2)
        // The key is an imported constant. A missing key gives 60.
        val optionValue = settingsJson.optInt(wGvBCxGTeAetE.OaejlHaIuUCsCu, 60)
        val sessionData: w_2
        if (settingsJson.has("session")) {
            val maxCustomExceptionEvents = settingsJson.getJSONObject("session").optInt("max_custom_exception_events", 8)
            sessionData = w_2(maxCustomExceptionEvents)
        } else {
            // An empty JSONObject always returns the default, so an absent "session" gives w_2(8).
            val maxCustomExceptionEvents = JSONObject().optInt("max_custom_exception_events", 8)
            sessionData = w_2(maxCustomExceptionEvents)
        }
        // Unlike the other keys, "features" is required. getJSONObject throws JSONException when
        // it is missing or not an object, and the method declares that.
        val features = settingsJson.getJSONObject("features")
        // Defaults: collect_reports is on and the other two flags are off.
        val collectReports = features.optBoolean("collect_reports", true)
        val collectAnrs = features.optBoolean("collect_anrs", false)
        val collectBuildIds = features.optBoolean("collect_build_ids", false)
        val featureFlags = yg.a_2(collectReports, collectAnrs, collectBuildIds)
        val expiresAtKey = VGfxMffbJl.qvDDpTEQai
        val expiresAtMillis = if (settingsJson.has(expiresAtKey)) {
            settingsJson.optLong(expiresAtKey)
        } else {
            // 1000L makes the product a Long before adding the current time, so large durations
            // don't overflow Int. The default 3600 gives now + 3,600,000 ms.
            cacheDuration * 1000L + System.currentTimeMillis()
        }
        return yg.b_2(expiresAtMillis, sessionData, featureFlags, onDemandUploadRatePerMinute, onDemandBackoffBase, optionValue)
    }

    override fun e(): String? {
        return null
    }

    override fun f(listener: g_2) {
        // Calls onStart() on the listener synchronously, before f returns.
        listener.onStart()
    }

    override fun g(listener: g_2) {
    }

    // Collapses repeated cycles of frames, keeping at most ten occurrences of each
    override fun h(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // Maps each frame to the index where it was last checked. The gap back to that index is
        // the length of the candidate cycle.
        val lastSeen = HashMap<StackTraceElement?, Int>()
        val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
        var repeatCount = 1
        var trimmedLength = 0
        var index = 0
        while (index < elements.size) {
            val element = elements[index]
            val previousIndex = lastSeen[element]
            var nextIndex = index
            var repeated = false
            if (previousIndex != null) {
                val distance = index - previousIndex
                // A cycle that would run past the end of the array is treated as not repeated.
                if (index + distance <= elements.size) {
                    var offset = 0
                    while (offset < distance && elements[previousIndex + offset] == elements[index + offset]) {
                        offset++
                    }
                    if (offset >= distance) {
                        // repeatCount starts at 1 for the first pass. For example, one frame
                        // repeated 15 times copies repeats until the count reaches 10, skips
                        // indices 10 to 14 and yields a 10-frame result.
                        if (repeatCount < 10) {
                            System.arraycopy(elements, index, trimmed, trimmedLength, distance)
                            trimmedLength += distance
                            repeatCount++
                        }
                        // Jumps past the whole matched block so its frames are not checked one by
                        // one.
                        nextIndex = distance - 1 + index
                        repeated = true
                    }
                }
            }
            if (!repeated) {
                trimmed[trimmedLength] = elements[index]
                trimmedLength++
                repeatCount = 1
            }
            // Only the frame at index is recorded. Frames inside a skipped block keep their older
            // positions.
            lastSeen[element] = index
            index = nextIndex + 1
        }
        val result = arrayOfNulls<StackTraceElement>(trimmedLength)
        System.arraycopy(trimmed, 0, result, 0, trimmedLength)
        // When nothing was dropped, the caller gets the same array back, not a copy. For example,
        // A B A B A B keeps all six frames.
        if (trimmedLength < elements.size) {
            return result
        }
        return elements
    }

    override fun i(retriever: MediaMetadataRetriever, data: Any?) {
        // Throws if data is null or not an AssetFileDescriptor. The offset and length limit
        // reading to the asset's region of the underlying file.
        val assetFd = data as AssetFileDescriptor
        retriever.setDataSource(assetFd.fileDescriptor, assetFd.startOffset, assetFd.length)
    }

    override fun j(fontStyle: Int, fontWeight: v2.z_2): Typeface {
        // A null family lets createTypeface return Typeface.DEFAULT for the default weight and
        // style.
        return createTypeface(null, fontWeight, fontStyle)
    }

    override fun k(error: o4.a_2): Any {
        // Never returns normally; the Any return type exists only to match the interface.
        throw error
    }

    override fun l(nodePayload: Bundle?) {
    }

    override fun m(duration: Long, scenePayload: String?) {
    }

    @Synchronized
    fun getAccessTokenManager(): i0_2 {
        if (i0_2.e == null) {
            val broadcastManager = i5.c_2.a(t_2.a())
            i0_2.e = i0_2(broadcastManager, h0_2())
        }
        val instance = i0_2.e
        if (instance == null) {
            throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        }
        return instance
    }

    @Synchronized
    fun getCodelessMatcher(): jc.g_2 {
        // Every read or write of jc.g_2.g is gated by yc.a_2.b(jc.g_2::class.java). Any throwable
        // from it is passed to yc.a_2.a instead of propagating.
        val isCrashing = yc.a_2.b(jc.g_2::class.java)
        var matcher: jc.g_2? = null
        var cachedInstance: jc.g_2?
        if (!isCrashing) {
            try {
                cachedInstance = jc.g_2.g
            } catch (e: Throwable) {
                yc.a_2.a(jc.g_2::class.java, e)
                cachedInstance = null
            }
        } else {
            cachedInstance = null
        }
        // A fresh jc.g_2 is stored only when the gate allows it. Otherwise the new object is
        // discarded.
        if (cachedInstance == null) {
            val created = jc.g_2()
            if (!yc.a_2.b(jc.g_2::class.java)) {
                try {
                    jc.g_2.g = created
                } catch (e: Throwable) {
                    yc.a_2.a(jc.g_2::class.java, e)
                }
            }
        }
        if (!yc.a_2.b(jc.g_2::class.java)) {
            try {
                matcher = jc.g_2.g
            } catch (e: Throwable) {
                yc.a_2.a(jc.g_2::class.java, e)
            }
        }
        // Reached when the gate was closed at the final read or the read failed. The caller then
        // gets a NullPointerException.
        if (matcher == null) {
            throw NullPointerException("null cannot be cast to non-null type com.facebook.appevents.codeless.CodelessMatcher")
        }
        return matcher
    }

    override fun toString(): String {
        // Only type 16 has its own name. Type 0 from the Application constructor falls back to
        // Object's text.
        return when (type) {
            16 -> "IdentityFunction"
            else -> super.toString()
        }
    }

    fun isLoggable(level: Int): Boolean {
        g1.v_2.v(level, "lvl")
        return i_2.a(5, level) <= 0
    }

    fun registerAccessToken(accessToken: String) {
        synchronized(this) {
            synchronized(t_2.b) {}
            synchronized(this) {
                // The token is the key and a fixed marker is the value, so registering the same
                // token twice leaves one entry. Monitors are reentrant, so the nested
                // synchronized(this) does not block.
                f0_2.d.put(accessToken, "ACCESS_TOKEN_REMOVED")
            }
        }
    }
}
