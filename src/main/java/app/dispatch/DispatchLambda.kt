/*
 * Runs one of many unrelated actions on a stored target, picked by an integer kind, as a
 * zero-argument lambda. The target and kind are fixed at construction. On each call, invoke casts
 * the target to the type its branch expects and returns the branch result, or Unit for branches
 * run only for their effects. A target of the wrong type for its kind throws ClassCastException
 * only when the lambda is invoked. Any kind not matched by 0 to 28 goes to the last branch, which
 * builds a configured copy of a renderer's options.
 */
package app.dispatch

import android.content.Context
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import app.enhance.EnhanceViewModel
import app.insertlayer.sheet.InsertLayerSheet
import app.util.TypeFilter
import app.melrotia.VideoUploadDialog
import com.facebook.internal.q0
import app.dispatch.e_2
import app.dispatch.i_2
import h2.h0_2
import h3.y_2
import ho.i0_2
import ho.l0_2
import ho.l1_2
import ho.m0_2
import ho.m1_2
import ho.r0
import ho.r_2
import i2.y0_2
import j0.h1_2
import j0.k2_2
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Arrays
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Ref
import kotlin.properties.ObservableProperty
import l0.a0_2
import l0.u_2
import n0.f0_2
import no.k0_2
import app.render.options.j
import pq.e0_2
import signin.SignInViewModel
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.login.LoginActivity
import w0.m2_2
import z.x0_2

/**
 * The type of target must match what the branch for kind casts it to; neither field is checked
 * when the object is built.
 */
class DispatchLambda(@JvmField val target: Any, @JvmField val kind: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Notifies the consumers of removed and inserted providers, then updates each affected node once
            val manager = target as e_2
            manager.f = false
            val toUpdate = HashSet<h2.d_2>()

            // The node and key lists are read in parallel by index, and the count comes from the
            // node list alone, so each key list must hold at least as many entries as its node
            // list.
            val removedNodes = manager.d
            val removedSize = removedNodes.c
            val removedKeys = manager.e
            if (removedSize > 0) {
                val items = removedNodes.a
                var index = 0
                // Entered only when the size is positive, so the loop runs exactly size times; a
                // size of 2 visits indices 0 and 1.
                do {
                    val layoutNode = items[index] as h0_2
                    val key = removedKeys.a[index] as i_2
                    val head = layoutNode.w_3.f as i1.n_2
                    if (head.m) e_2.b(head, key, toUpdate)
                } while (++index < removedSize)
            }
            removedNodes.g()
            removedKeys.g()

            val insertedNodes = manager.b
            val insertedSize = insertedNodes.c
            val insertedKeys = manager.c
            if (insertedSize > 0) {
                val items = insertedNodes.a
                var index = 0
                do {
                    val node: i1.n_2 = items[index] as h2.d_2
                    val key = insertedKeys.a[index] as i_2
                    if (node.m) e_2.b(node, key, toUpdate)
                } while (++index < insertedSize)
            }
            insertedNodes.g()
            insertedKeys.g()

            // The nodes are collected in a HashSet across both passes, so a node reached several
            // times gets H0 once, and only after every notification has been made.
            for (node in toUpdate) node.H0()
            Unit
        }
        1 -> {
            val holder = target as h0.d_2
            // Passes the negation of H, so holding true sends false.
            holder.I.invoke(!holder.H)
            Unit
        }
        2 -> {
            val popup = target as y_2
            val coordinates = y_2.i(popup)
            // True only when coordinates exist, their g() is true and a popup content size is set;
            // any missing piece gives false.
            coordinates?.takeIf { it.g() } != null && popup.popupContentSize != null
        }
        3 -> {
            // A suspend function reports the lower bound of its continuation's type argument as return type
            val holder = target as r_2
            val function = holder.n() as? no.s_2
            // A suspend function's last JVM parameter is a Continuation whose type argument is a
            // wildcard; its lower bound is the real result type, so a function declared to return
            // String yields String.
            val declared: Type? = if (function != null && function.isSuspend) {
                val type = holder.k().a().lastOrNull() as? ParameterizedType
                if (type != null && type.rawType == Continuation::class.java) {
                    (type.actualTypeArguments.single() as? WildcardType)?.lowerBounds?.first()
                } else null
            } else null
            // Used for non-suspend functions, or when the last parameter is not a parameterized
            // Continuation.
            declared ?: holder.k().returnType
        }
        4 -> ho.h0_2(target as i0_2)
        5 -> l0_2(target as m0_2)
        6 -> a.a_2.R((target as r0).b)
        // Gives one l1_2 per upper bound, in the same order, each with a null second argument.
        7 -> (target as m1_2).a.upperBounds.map { l1_2(it, null) }
        8 -> {
            // Hands q0.j0 the view model class, this activity's store, its default creation extras
            // and a scope derived from the activity; kind 25 does the same for the login screen.
            val activity: ComponentActivity = target as EnhanceImageActivity
            val viewModelStore = activity.viewModelStore
            val extras = activity.defaultViewModelCreationExtras
            val scope = com.facebook.appevents.o_2.q(activity)
            q0.j0(EnhanceViewModel::class, viewModelStore, null, extras, null, scope, null)
        }
        9 -> {
            e0_2.h((target as y0_2).c, null)
            Unit
        }
        10 -> {
            ((target as Ref.ObjectRef<*>).element as () -> Any?).invoke()
            Unit
        }
        11 -> {
            // Entries are summed, so the result does not depend on map order, and arrays hash by
            // content so equal contents give equal results.
            var hash = 0
            for ((key, value) in target as Map<String, Any>) {
                val valueHash = when (value) {
                    is BooleanArray -> Arrays.hashCode(value)
                    is CharArray -> Arrays.hashCode(value)
                    is ByteArray -> Arrays.hashCode(value)
                    is ShortArray -> Arrays.hashCode(value)
                    is IntArray -> Arrays.hashCode(value)
                    is FloatArray -> Arrays.hashCode(value)
                    is LongArray -> Arrays.hashCode(value)
                    is DoubleArray -> Arrays.hashCode(value)
                    is Array<*> -> Arrays.hashCode(value)
                    else -> value.hashCode()
                }
                // Multiplication binds tighter than xor: a key hashing to 1 with an empty IntArray
                // (hash 1) adds 1 xor 127 = 126. Int overflow wraps silently.
                hash += valueHash xor key.hashCode() * 127
            }
            hash
        }
        // Returns the target itself; kind 26 does the same for a dialog.
        12 -> target as TypeFilter
        13 -> {
            (target as y.n_2).a.value = y.k_2.a
            Unit
        }
        14 -> (target as h1_2).d()
        15 -> k2_2(target as x0_2, 0.0f)
        16 -> d3.h_2((target as d3.i_2).a())
        17 -> {
            val sheet = target as InsertLayerSheet
            sheet.requireActivity()
        }
        // Each call returns a fresh iterator starting at the first element; kind 19 does the same
        // for any Iterable.
        18 -> (target as Array<Any?>).iterator()
        19 -> (target as Iterable<Any?>).iterator()
        20 -> {
            val holder = target as u_2
            (holder.b as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
        // False requests the non-full-editor mode of BaseInputConnection.
        21 -> BaseInputConnection((target as a0_2).a, false)
        22 -> {
            val holder = target as m0.h_2
            // Kinds 22 and 23 clear a field, then call h, g and f on h2.g_2 in that order, and
            // report true.
            holder.C = null
            h2.g_2.h(holder)
            h2.g_2.g(holder)
            h2.g_2.f(holder)
            true
        }
        23 -> {
            val holder = target as m0.k_2
            holder.y = null
            h2.g_2.h(holder)
            h2.g_2.g(holder)
            h2.g_2.f(holder)
            true
        }
        24 -> {
            val holder = target as mo.i_2
            // The initializer runs once: it is cleared after it succeeds, so a later call throws
            // this error. If the initializer throws, f stays set and can run again.
            val initializer = holder.f
                ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
            val settings = initializer.invoke() as mo.h_2
            holder.f = null
            settings
        }
        25 -> {
            val activity: ComponentActivity = target as LoginActivity
            val viewModelStore = activity.viewModelStore
            val extras = activity.defaultViewModelCreationExtras
            val scope = com.facebook.appevents.o_2.q(activity)
            q0.j0(SignInViewModel::class, viewModelStore, null, extras, null, scope, null)
        }
        26 -> target as VideoUploadDialog
        27 -> {
            f0_2.a
            val holder = target as m2_2
            o1.b_2((holder.value as o1.b_2).a)
        }
        // Calls b with dq.f_2.a and requires the result to be a vp.o_2.
        28 -> ((target as k0_2).b as (Any?) -> Any?).invoke(dq.f_2.a) as vp.o_2
        else -> {
            // Copies the options, applies the changes and locks the copy
            val configure = np.d_2.o
            val renderer = target as np.g_2
            val source = renderer.a
            val copy = np.k_2()
            // Only instance fields holding an ObservableProperty are copied; static fields and
            // other fields keep the values a new np.k_2 starts with.
            for (field in np.k_2::class.java.declaredFields) {
                if ((field.modifiers and Modifier.STATIC) == 0) {
                    // Needed to read and write the non-public backing fields by reflection.
                    field.isAccessible = true
                    val property = field.get(source) as? ObservableProperty<*>
                    if (property != null) {
                        field.name.startsWith("is")
                        val owner = np.k_2::class
                        val fieldName = field.name
                        // For a field named color this gives getColor, so getValue receives a
                        // property reference naming the getter.
                        val getterName = "get" + field.name.replaceFirstChar { c -> c.uppercaseChar() }
                        val value = property.getValue(source, PropertyReference1Impl(owner, fieldName, getterName))
                        // The copy's field gets whatever j returns for the read value and the
                        // copy; the source's fields are only read.
                        field.set(copy, j(value, copy))
                    }
                }
            }
            // The caller's changes run before a is set to true, so they apply while the copy is
            // still open.
            configure.invoke(copy)
            copy.a = true
            np.g_2(copy)
        }
    }
}
