/*
 * Registers components, reads transport contexts from SQLite, and runs one-time setup steps, all
 * from a single class whose constructor-fixed `type` picks the branch in `a` and `g`. `a` passes a
 * component container to one of several registrars. `apply` ignores `type` and turns each joined
 * database row into a built value. `g` acts only when its flag is true. Most of its branches first
 * check `yc.a_2.b` for a class and skip the whole step when that returns true. They then set
 * static flags on other classes and hand any `Throwable` to `yc.a_2.a`, so it does not leave `g`.
 * `b` drops every exception.
 */
package app.util4

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import com.facebook.appevents.n_2
import com.facebook.appevents.o_2
import com.facebook.f0_2
import com.facebook.g0_2
import com.facebook.internal.b0_2
import com.facebook.internal.q0
import com.facebook.internal.r_2
import com.facebook.internal.s_2
import com.facebook.internal.u_2
import com.facebook.l0_2
import com.facebook.x_2
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import app.util.j0_2
import kotlin.jvm.internal.m_2
import org.json.JSONException

/**
 * Shared callback for several interfaces; [type] selects what each callback does.
 */
class MultiplexedCallback(@JvmField val type: Int) :
    yd.f_2, lg.c_2, r_2, ie.h_2 {

    /**
     * The `application` argument is not used; `type` becomes 8, which has no case of its own. So
     * `a` takes its else branch (dynamic links) and `g` takes its final else branch.
     */
    constructor(application: Application) : this(8)

    /**
     * Only types 5, 6, 7 and 9 have their own registrar; every other value, including 8 from the
     * secondary constructor, reaches the else branch.
     */
    override fun a(container: lg.r_2): Any? {
        return when (type) {
            5 -> {
                TransportRegistrar.a(container)
            }

            6 -> {
                AbtRegistrar.a(container)
            }

            7 -> {
                FirebaseInstallationsRegistrar.a(container)
            }

            9 -> {
                FirebaseSessionsRegistrar.a(container)
            }

            else -> {
                FirebaseDynamicLinkRegistrar.a(container)
            }
        }
    }

    /**
     * `o` must be an `SQLiteDatabase`, or the cast throws. `distinct` with the join keeps one row
     * per transport context that has at least one event. Contexts without events are left out.
     * Column 0 (`_id`) is selected but never read; only columns 1 to 3 feed the builder.
     */
    override fun apply(o: Any?): Any? {
        val query = "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id"
        val cursor = (o as SQLiteDatabase).rawQuery(query, emptyArray())
        // The cursor is closed in `finally`, so a failure in the builder or in Base64 decoding
        // still releases it.
        try {
            val arrayList = ArrayList<Any?>()
            while (cursor.moveToNext()) {
                val builder = be.i_2.a()
                builder.Y(cursor.getString(1))
                builder.d = le.a_2.b(cursor.getInt(2))
                // A null `extras` column leaves `builder.b` unset. Otherwise the text is
                // Base64-decoded with default flags, which throws `IllegalArgumentException` on
                // malformed input.
                builder.b = cursor.getString(3)
                    ?.let { Base64.decode(it, 0) }
                // One built element per row, so a database with no matching events returns an
                // empty list, not null.
                arrayList.add(builder.i())
            }
            return arrayList
        } finally {
            cursor.close()
        }
    }

    /**
     * Failures reported here are dropped without logging or rethrowing.
     */
    override fun b(exception: Exception) {
        // do nothing
    }

    /**
     * In every branch a false `z` makes the call do nothing.
     */
    override fun g(z: Boolean) {
        when (type) {
            11 -> {
                // Needs both the flag and `l0_2.c()`. It then makes three `u_2.a` calls, one for
                // each of the crash, error and ANR report kinds.
                if (z && l0_2.c()) {
                    u_2.a(ji.k_2(15), s_2.CrashReport)
                    u_2.a(ji.k_2(16), s_2.ErrorReport)
                    u_2.a(ji.k_2(17), s_2.AnrReport)
                }
            }

            12 -> {
                // The listener is added to `b0_2.e` before `b0_2.d()` runs, so it is already
                // registered when `d` runs.
                if (z && !yc.a_2.b(o_2::class.java)) {
                    try {
                        val listener = n_2()
                        b0_2.e.add(listener)
                        b0_2.d()
                    } catch (th: Throwable) {
                        yc.a_2.a(o_2::class.java, th)
                    }
                }
            }

            13 -> {
                if (z) {
                    // These three flags are only ever set to true here; no branch of `g` clears
                    // them.
                    com.facebook.t_2.l = true
                }
            }

            14 -> {
                if (z) {
                    com.facebook.t_2.m = true
                }
            }

            15 -> {
                if (z) {
                    com.facebook.t_2.n = true
                }
            }

            16 -> {
                if (z && !yc.a_2.b(hc.a_2::class.java)) {
                    try {
                        try {
                            // The inner catch swallows any `Exception` from getting the executor
                            // or submitting to it. The outer catch can therefore only see
                            // `Error`s, which it reports to `yc.a_2.a`.
                            com.facebook.t_2.c().execute(com.facebook.appevents.c_2(5))
                        } catch (e: Exception) {
                            // a failing executor is ignored
                        }
                    } catch (th: Throwable) {
                        yc.a_2.a(hc.a_2::class.java, th)
                    }
                }
            }

            17 -> {
                if (z) {
                    if (!yc.a_2.b(nc.g_2::class.java)) {
                        try {
                            // `nc.g_2.a.a()` runs first, then `b` is decided. Example: `c` empty
                            // and `d` with one entry gives `b = true`; `c` null and `d` empty
                            // gives `b = false`.
                            nc.g_2.a.a()
                            val set = nc.g_2.c
                            if (set == null || set.isEmpty()) {
                                val map = nc.g_2.d
                                if (map == null || map.isEmpty()) {
                                    nc.g_2.b = false
                                    // Returning from `g` is the same as falling through, since
                                    // nothing follows the `when`.
                                    return
                                }
                            }
                            nc.g_2.b = true
                        } catch (th: Throwable) {
                            yc.a_2.a(
                                nc.g_2::class.java,
                                th
                            )
                        }
                    }
                }
            }

            18 -> {
                if (z) {
                    // Builds a GET request whose path `m_2.m` makes from the literal and
                    // `com.facebook.t_2.b()`. It logs the request under `APP_EVENTS`, then calls
                    // `request.d()`. Only `JSONException` is caught here; any other exception
                    // leaves `g`.
                    val g0 = g0_2.APP_EVENTS
                    try {
                        val callback = x_2(1)
                        val request = com.facebook.b0_2(
                            null,
                            m_2.m("/cloudbridge_settings", com.facebook.t_2.b()),
                            null,
                            f0_2.GET,
                            callback
                        )
                        wx.b_2.x(
                            g0,
                            "ic.c",
                            " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                            request
                        )
                        request.d()
                    } catch (e: JSONException) {
                        // A one-element array spread as varargs fills the single `%s` in the
                        // message.
                        val objArr =
                            arrayOfNulls<Any>(1)
                        objArr[0] = j0_2.M(e)
                        wx.b_2.x(
                            g0,
                            "ic.c",
                            " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                            *objArr
                        )
                    }
                }
            }

            19 -> {
                if (z) {
                    if (!yc.a_2.b(rc.b_2::class.java)) {
                        try {
                            // The flag is set before `rc.b_2.a.b()`, so it stays true even if that
                            // call throws. The same order holds in types 21, 22 and 23.
                            rc.b_2.b = true
                            rc.b_2.a.b()
                        } catch (th2: Throwable) {
                            yc.a_2.a(rc.b_2::class.java, th2)
                        }
                    }
                }
            }

            20 -> {
                if (z) {
                    if (!yc.a_2.b(pc.e_2::class.java)) {
                        try {
                            val runnable =
                                com.facebook.appevents.c_2(9)
                            // Type 20 only hands a `c_2(9)` runnable to `q0.k0`; no flag is set
                            // here.
                            q0.k0(runnable)
                        } catch (th3: Throwable) {
                            yc.a_2.a(pc.e_2::class.java, th3)
                        }
                    }
                }
            }

            21 -> {
                if (z) {
                    if (!yc.a_2.b(lc.b_2::class.java)) {
                        try {
                            lc.b_2.b = true
                            lc.b_2.a.a()
                        } catch (th4: Throwable) {
                            yc.a_2.a(
                                lc.b_2::class.java,
                                th4
                            )
                        }
                    }
                }
            }

            22 -> {
                if (z) {
                    if (!yc.a_2.b(mc.k_2::class.java)) {
                        try {
                            mc.k_2.b.set(true)
                            mc.k_2.a()
                        } catch (th5: Throwable) {
                            yc.a_2.a(
                                mc.k_2::class.java,
                                th5
                            )
                        }
                    }
                }
            }

            23 -> {
                if (z) {
                    if (!yc.a_2.b(nc.e_2::class.java)) {
                        try {
                            nc.e_2.b = true
                            nc.e_2.a.a()
                        } catch (th6: Throwable) {
                            yc.a_2.a(nc.e_2::class.java, th6)
                        }
                    }
                }
            }

            24 -> {
                if (z && !yc.a_2.b(nc.c_2::class.java)) {
                    try {
                        // A failure while reading settings is reported against the instance, not
                        // the class, and does not stop the check below.
                        val instance = nc.c_2.a
                        if (!yc.a_2.b(instance)) {
                            try {
                                val settings =
                                    b0_2.h(
                                        com.facebook.t_2.b(),
                                        false
                                    )
                                if (settings != null) {
                                    nc.c_2.c = settings.n
                                }
                            } catch (th7: Throwable) {
                                yc.a_2.a(
                                    instance,
                                    th7
                                )
                            }
                        }
                        // `c` may still hold a value from an earlier call if settings were null or
                        // the read failed; that old value alone makes `b` true.
                        if (nc.c_2.c != null) {
                            nc.c_2.b = true
                        }
                    } catch (th8: Throwable) {
                        yc.a_2.a(nc.c_2::class.java, th8)
                    }
                }
            }

            25 -> {
                if (z) {
                    if (!yc.a_2.b(nc.a_2::class.java)) {
                        try {
                            val instance = nc.a_2.a
                            if (!yc.a_2.b(instance)) {
                                try {
                                    val settings =
                                        b0_2.h(
                                            com.facebook.t_2.b(),
                                            false
                                        )
                                    if (settings != null) {
                                        // Only a non-null result of `q0.q` replaces `c`. `b` then
                                        // needs a set that is non-null and not empty.
                                        val set =
                                            q0.q(settings.o)
                                        if (set != null) {
                                            nc.a_2.c = set
                                        }
                                    }
                                } catch (th9: Throwable) {
                                    yc.a_2.a(
                                        instance,
                                        th9
                                    )
                                }
                            }
                            val set = nc.a_2.c
                            if (set != null && !set.isEmpty()) {
                                nc.a_2.b = true
                            }
                        } catch (th10: Throwable) {
                            yc.a_2.a(nc.a_2::class.java, th10)
                        }
                    }
                }
            }

            else -> {
                // Reached by type 8 and every value not listed above. `b` becomes true only when
                // `c` has entries, and is never cleared here; `c` is used without a null check.
                if (z) {
                    if (!yc.a_2.b(nc.f_2::class.java)) {
                        try {
                            nc.f_2.a.a()
                            if (!nc.f_2.c.isEmpty()) {
                                nc.f_2.b = true
                            }
                        } catch (th: Throwable) {
                            yc.a_2.a(nc.f_2::class.java, th)
                        }
                    }
                }
            }
        }
    }
}
