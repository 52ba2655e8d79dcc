/*
 * Gathers stateless helpers in the companion of an abstract class. They cover navigation
 * controller setup, text joining, lifecycle waiting, pooling-container cleanup, access-token
 * parsing and checks, view lookup, ViewModel retrieval, Room trigger naming, index bit slicing,
 * lazy wrappers and typeface synthesis. The only shared state is the pair of trace fields.
 * `isTraceEnabled` fills them reflectively when `Trace.isEnabled` is unavailable, then reuses them
 * on later calls. Everything else depends only on its arguments or on singletons it reads.
 */
package app.util4

import app.tasks2.t_2
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Trace
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.h1_2
import androidx.lifecycle.r1_2
import com.facebook.AccessToken
import com.facebook.internal.q0
import i2.z2_2
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Date
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import ixvelio.app.remove.R
import u7.j0_2
import u7.v_2
import u7.w0_2
import asset.ui.h0_2
import asset.ui.k0_2
import asset.ui.w_2
import asset.ui.z_2
import w0.o_2
import w7.n_2

abstract class SupportHelpers {
    companion object {
        /**
         * Holds the value of `Trace.TRACE_TAG_APP`. It is written only by `isTraceEnabled`, just
         * before the method below is cached.
         */
        @JvmField
        var traceTagApp: Long = 0

        /**
         * Stays null until the reflective fallback finds `isTagEnabled`. While null,
         * `isTraceEnabled` tries `Trace.isEnabled` first on every call.
         */
        @JvmField
        var isTagEnabledMethod: Method? = null

        @JvmStatic
        fun defaultScale(): d3.c_2 {
            // A new instance on every call; callers never share one.
            return d3.c_2(1f, 1f)
        }

        @JvmStatic
        fun sizeOf(width: Int, height: Int): x9.h_2 {
            return x9.h_2(x9.a_2(width), x9.a_2(height))
        }

        @JvmStatic
        fun createNavController(context: Context): j0_2 {
            // The `w7.g_2` navigator is built with the same provider it is then added to, so it
            // must be created after the controller exists.
            val navController = j0_2(context)
            val navigatorProvider = navController.v
            navigatorProvider.a(w7.g_2(navigatorProvider))
            navController.v.a(w7.i_2())
            navController.v.a(n_2())
            return navController
        }

        @JvmStatic
        @Throws(IOException::class)
        fun appendElement(builder: StringBuilder, element: Any?, transform: ((Any?) -> CharSequence)?) {
            // A non-null `transform` wins over the type checks. Without one, null is appended
            // through the `CharSequence` overload, giving "null". A `Char` is appended as a
            // character, not as its numeric code.
            if (transform != null) {
                builder.append(transform.invoke(element))
            } else if (element == null || element is CharSequence) {
                builder.append(element as CharSequence?)
            } else if (element is Char) {
                builder.append(element)
            } else {
                builder.append(element.toString())
            }
        }

        /** Suspends until [lifecycle] has reached at least the started state. */
        @JvmStatic
        suspend fun awaitStarted(lifecycle: Lifecycle) {
            // Checks the state once; when already started, no observer is ever registered.
            if (lifecycle.currentState >= Lifecycle.State.STARTED) {
                return
            }
            var observer: LifecycleObserver? = null
            try {
                // The observer is stored before it is added, so `finally` can remove it. If
                // cancellation comes before the block runs, `observer` stays null and nothing is
                // removed.
                suspendCancellableCoroutine<Unit> { continuation ->
                    val startObserver = ba.c_2(continuation)
                    observer = startObserver
                    lifecycle.addObserver(startObserver)
                }
            } finally {
                // the observer is removed whether the wait completed or failed
                val registered = observer
                if (registered != null) {
                    lifecycle.removeObserver(registered)
                }
            }
        }

        /** Notifies the pooling container listeners of [view] and all its descendants, last added first. */
        @JvmStatic
        fun releasePoolingContainerChildren(view: View) {
            // Listeners are read through `getPoolingContainerListenerHolder`, which also creates
            // an empty holder on any view that had none.
            for (child in k5.d_2.S(view)) {
                val listeners = getPoolingContainerListenerHolder(child).a
                for (i in listeners.lastIndex downTo 0) {
                    (listeners[i] as z2_2).a.d()
                }
            }
        }

        @JvmStatic
        fun accessTokenFromJson(jsonObject: JSONObject): AccessToken {
            // Only versions up to 1 are accepted; a missing `version` key throws `JSONException`
            // from `getInt`.
            if (jsonObject.getInt("version") > 1) {
                throw com.facebook.n_2("Unknown AccessToken serialization format.")
            }
            val token = jsonObject.getString("token")
            val expiresAt = Date(jsonObject.getLong("expires_at"))
            val permissionsArray = jsonObject.getJSONArray("permissions")
            val declinedPermissionsArray = jsonObject.getJSONArray("declined_permissions")
            // `expired_permissions`, `data_access_expiration_time` and `graph_domain` are
            // optional. Their absence gives an empty list, `Date(0)` and null. Every other key is
            // required and throws when missing.
            val expiredPermissionsArray = jsonObject.optJSONArray("expired_permissions")
            val lastRefresh = Date(jsonObject.getLong("last_refresh"))
            val sourceName = jsonObject.getString("source")
            // An unknown source name throws `IllegalArgumentException` from `valueOf`.
            val source = com.facebook.h_2.valueOf(sourceName)
            val applicationId = jsonObject.getString("application_id")
            val userId = jsonObject.getString("user_id")
            val dataAccessExpirationTime = Date(jsonObject.optLong("data_access_expiration_time", 0L))
            val graphDomain = jsonObject.optString("graph_domain", null)
            val permissions = q0.W(permissionsArray)
            val declinedPermissions = q0.W(declinedPermissionsArray)
            val expiredPermissions =
                if (expiredPermissionsArray == null) ArrayList<String>() else q0.W(expiredPermissionsArray)
            // Argument order differs from read order; application and user ids come before the
            // permission lists.
            return AccessToken(
                token,
                applicationId,
                userId,
                permissions,
                declinedPermissions,
                expiredPermissions,
                source,
                expiresAt,
                lastRefresh,
                dataAccessExpirationTime,
                graphDomain
            )
        }

        /** Looks up [id] below each direct child of [view]; returns null when [view] is no view group. */
        @JvmStatic
        fun findChildViewById(id: Int, view: View?): View? {
            // A null `view` also returns null, since null is not a `ViewGroup`.
            if (view !is ViewGroup) {
                return null
            }
            val childCount = view.childCount
            for (i in 0 until childCount) {
                // Each child's whole subtree is searched, but `view` itself is not. The first
                // match in child order wins.
                val found = view.getChildAt(i).findViewById<View>(id)
                if (found != null) {
                    return found
                }
            }
            return null
        }

        @JvmStatic
        fun currentAccessToken(): AccessToken? {
            return com.facebook.g_2.f.k().c
        }

        @JvmStatic
        fun getStoreViewModel(viewModelStore: r1_2): v_2 {
            // The key is the fixed prefix plus the canonical class name. A local or anonymous
            // class has none, so `g()` returns null and the call throws.
            val provider = t_2(viewModelStore, v_2.c, d5.a_2.b)
            val modelClass = mc.m_2.q(v_2::class.java)
            val canonicalName = modelClass.g()
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            return provider.F(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName),
                modelClass
            ) as v_2
        }

        @JvmStatic
        fun getPoolingContainerListenerHolder(view: View): l4.a_2 {
            // Created lazily and kept in a view tag, so later calls return the same holder and its
            // listener list builds up on that view.
            var holder = view.getTag(R.id.pooling_container_listener_holder_tag) as l4.a_2?
            if (holder == null) {
                holder = l4.a_2()
                view.setTag(R.id.pooling_container_listener_holder_tag, holder)
            }
            return holder
        }

        @JvmStatic
        fun getTriggerName(tableName: String, triggerType: String): String {
            // Example: "user" and "INSERT" give "`room_table_modification_trigger_user_INSERT`".
            // The backticks quote the name in SQL.
            return "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`"
        }

        /** Returns the five index bits of [index] that start at [shift]. */
        @JvmStatic
        fun indexSegment(index: Int, shift: Int): Int {
            // Example: index 1000 with shift 0 gives 8, and with shift 5 gives 31 (1000 shr 5 =
            // 31).
            return (index shr shift) and 0x1f
        }

        @JvmStatic
        fun isCurrentAccessTokenActive(): Boolean {
            val accessToken = com.facebook.g_2.f.k().c
            // A null token is inactive. A token whose `a` date equals the current time still
            // counts as active, since `after` is strict.
            return accessToken != null && !Date().after(accessToken.a)
        }

        @JvmStatic
        fun isTraceEnabled(): Boolean {
            // `Trace.isEnabled` exists from API 29; on older platforms the link errors are caught
            // and control falls through to the reflective path.
            try {
                if (isTagEnabledMethod == null) {
                    return Trace.isEnabled()
                }
            } catch (e: NoSuchMethodError) {
            } catch (e: NoClassDefFoundError) {
            }
            // fall back to the hidden Trace.isTagEnabled(TRACE_TAG_APP)
            return try {
                // If `getField` succeeds but `getMethod` fails, the method stays null and the next
                // call retries the lookup.
                if (isTagEnabledMethod == null) {
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
                }
                isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
            } catch (e: Exception) {
                // A failure inside `isTagEnabled` is unwrapped. A `RuntimeException` cause is
                // rethrown as-is and any other cause is wrapped. Lookup or access failures make
                // the result false.
                if (e is InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                }
                false
            }
        }

        @JvmStatic
        fun <T> buildIterator(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> {
            return iterator(block)
        }

        @JvmStatic
        fun <T> createLazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> {
            return lazy(mode, initializer)
        }

        @JvmStatic
        fun <T> createSynchronizedLazy(initializer: () -> T): Lazy<T> {
            // Uses the default synchronized mode, unlike `createLazy`, which takes the mode as an
            // argument.
            return lazy(initializer)
        }

        @JvmStatic
        fun rememberNavController(navigators: Array<w0_2>, composer: o_2): j0_2 {
            // `S(-312215566)` at the start and `p(false)` at the end bracket the body; any new
            // exit path must keep this pairing.
            composer.S(-312215566)
            val context = composer.k(LocalContext) as Context
            val inputs = Arrays.copyOf(navigators, navigators.size)
            val saveState = w7.p_2.d
            val restoreState = js.a_2(context, 1)
            // The inputs copy, the saver built from `w7.p_2.d` and `js.a_2`, and the factory
            // `h1_2` are passed with the constants 72 and 4.
            val navController = mc.m_2.v(
                inputs,
                g9.f_2(3, saveState, restoreState),
                h1_2(context, 29),
                composer,
                72,
                4
            ) as j0_2
            // The given navigators are added to the controller's provider on every call, not only
            // when the controller is first created.
            for (navigator in navigators) {
                navController.v.a(navigator)
            }
            composer.p(false)
            return navController
        }

        /** Applies fake bold and italic to [typeface] where the font lacks what was requested. */
        @JvmStatic
        fun synthesizeTypeface(
            fontSynthesis: Int,
            typeface: Any?,
            font: h0_2,
            requestedWeight: z_2,
            requestedStyle: Int
        ): Any? {
            // A value that is not a `Typeface` passes through unchanged.
            if (typeface !is Typeface) {
                return typeface
            }
            // Weight is synthesized only when the requested weight is at or above `v2.c_2.i()` and
            // the font's weight is below it. A font already at or above that threshold never gets
            // a synthetic weight.
            val synthesizeWeight = (w_2.a(fontSynthesis, 1) || w_2.a(fontSynthesis, 2)) &&
                font.b != requestedWeight &&
                requestedWeight.a(v2.c_2.i()) >= 0 &&
                font.b.a(v2.c_2.i()) < 0
            val synthesizeStyle = (w_2.a(fontSynthesis, 1) || w_2.a(fontSynthesis, 3)) &&
                !v2.v_2.a(requestedStyle, font.c)
            // When neither bold nor style needs faking, the original typeface is returned
            // untouched.
            if (!synthesizeStyle && !synthesizeWeight) {
                return typeface
            }
            return if (Build.VERSION.SDK_INT < 28) {
                // Below API 28 the style is built by `v2.c_2.j`. Its second flag is set only when
                // style is synthesized and `v2.v_2.a(requestedStyle, 1)` holds.
                val style = v2.c_2.j(synthesizeWeight, synthesizeStyle && v2.v_2.a(requestedStyle, 1))
                Typeface.create(typeface, style)
            } else {
                // From API 28, each property takes the requested value when it is synthesized, and
                // otherwise keeps the font's own weight or style.
                val weight = if (synthesizeWeight) requestedWeight.a else font.b.a
                val italic = if (synthesizeStyle) v2.v_2.a(requestedStyle, 1) else v2.v_2.a(font.c, 1)
                k0_2.a.a(typeface, weight, italic)
            }
        }
    }
}
