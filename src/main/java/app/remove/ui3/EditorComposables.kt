/*
 * Holds an abstract editor base class and a companion of static helpers. The helpers cover Compose
 * functions for a country picker, a premium top bar with its buttons, loading and warning
 * indicators, a picker grid screen and a selection handle, and also range checks, a compact binary
 * zone reader, coroutine exception dispatch, a SQLite insert wrapper and small collection and
 * event helpers. The instance side only adds look-ahead index stepping on top of the abstract
 * nextIndex and previousIndex. Every composable here builds a dirty bitmask from changed with one
 * three-bit slot per argument, skips its body when each slot holds its low value, rebuilds
 * captured lambdas only when what they capture is flagged, and registers a restart lambda built
 * from the caller's original changed. Some helpers call each other: CountryList composes
 * CountryDropdown, PickerScreen feeds PickerContent, and readZone uses readMillis for two of its
 * values.
 */
package app.remove.ui3

import app.tasks2.s4
import android.content.ContentValues
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.j
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.g1_2
import androidx.lifecycle.r_2
import app.ui.w_2
import app.dispatch2.BitmapLoader
import app.remove.ui2.LifecycleFlowCoroutine
import c0.k1_2
import c0.o1_2
import c0.r1_2
import c0.y_2
import com.android.billingclient.api.p_2
import composables.GridContentLambda
import composables.RestartLambda
import composables.SheetContentLambda
import composables.TrailingContentLambda
import countrypicker.CountryConfirmLambda
import countrypicker.CountryDismissLambda
import countrypicker.CountryFieldSlots
import countrypicker.CountryListEffect
import countrypicker.CountryPickerEffect
import countrypicker.CountryRowRestart
import countrypicker.CountrySheetContent
import focus.FocusChangeLambda
import g1.v_2
import input.ValueChangeLambda
import j0.t1_2
import java.io.DataInput
import java.io.IOException
import java.util.Locale
import kn.i0_2
import n0.m0_2
import o0.b1_2
import o0.n1_2
import o0.q_2
import p1.v0_2
import picker.PickerEvent
import picker.PickerEventEffect
import picker.PickerRestartLambda
import picker.PickerUiState
import picker.PickerViewModel
import premium.AlphaLayerLambda
import premium.LimitedDealButtonContent
import premium.LimitedDealButtonRestart
import premium.PremiumButtonRestart
import premium.PremiumRestartLambda
import premium.PremiumSlots
import premium.PremiumTopBarRestart
import premium.RemovedImageCardContent
import premium.TitleContentLambda
import premium.TopBarActionsContent
import premium.TopBarTitleContent
import screens.CardRestartLambda
import screens.CloseActionLambda
import selection.StateSetterLambda
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment.FilterItem
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import app.ui.lambda.a1_2
import app.ui.lambda.f3
import app.ui.lambda.j2
import app.ui.lambda.k3_2
import app.ui.lambda.v4_2
import app.ui.lambda.w4_2
import app.ui.lambda.x4_2
import theme.AppColors
import tools.NoneToolItem
import tools.ToolItem
import v1.g0_2
import v1.u_2
import asset.ui.b0_2
import app.remove.lambda.a0_2
import w0.r0
import w0.w0_2

/**
 * Subclasses supply nextIndex and previousIndex, and p and f0 treat a result of -1 from them as no
 * neighbour. D and F pass straight through, while p and f0 add a second step of look-ahead. The
 * remaining abstract members (tag, select, isActive, applyState, reset) carry no shared logic
 * here.
 */
abstract class EditorComposables : j, BitmapLoader, s2.e_2 {

    // Returns the previous index only when one more exists before it.
    override fun p(index: Int): Int {
        // Example: if previousIndex maps 5 to 4 and 4 to 3, p(5) is 4. If previousIndex(4) is -1,
        // p(5) is -1 even though 4 exists, so the first index is never returned by p.
        val previous = previousIndex(index)
        if (previous == -1) {
            return -1
        }
        return if (previousIndex(previous) == -1) -1 else previous
    }
    /**
     * The default does nothing, so subclasses override it only when they need the callback.
     */
    open fun onStateChanged(enabled: Boolean) {}
    abstract fun tag(): String
    abstract fun select(index: Int)
    abstract fun isActive(): Boolean
    abstract fun applyState(enabled: Boolean)
    abstract fun reset()
    /**
     * Unlike p and f0, D and F return the immediate neighbour even when that neighbour is the last
     * one in its direction.
     */
    override fun D(index: Int): Int = nextIndex(index)
    abstract fun nextIndex(index: Int): Int
    override fun F(index: Int): Int = previousIndex(index)
    abstract fun previousIndex(index: Int): Int

    // Returns the next index only when one more exists after it.
    override fun f0(index: Int): Int {
        // Example: if nextIndex maps 2 to 3 and 3 to -1, f0(2) is -1 while D(2) is 3. If
        // nextIndex(3) were 4, f0(2) would be 3.
        val next = nextIndex(index)
        if (next == -1) {
            return -1
        }
        return if (nextIndex(next) == -1) -1 else next
    }
    companion object {

        @JvmStatic
        fun isZero(value: Int): Boolean = value == 0

        /**
         * Every handler in uq.d_2.a receives the exception, in iteration order. A handler that
         * throws does not stop the loop: its failure goes to the current thread's
         * uncaught-exception handler and the next handler still runs. After the loop the original
         * exception always reaches that thread handler, so one failing handler means the thread
         * handler is invoked twice.
         */
        @JvmStatic
        fun handleCoroutineException(context: nn.k_2, exception: Throwable) {
            for (handler in uq.d_2.a as Collection<pq.a0_2>) {
                try {
                    handler.handleException(context, exception)
                } catch (throwable: Throwable) {
                    // If the handler rethrew the very same object, it is reported unwrapped. Any
                    // other throwable is wrapped in a RuntimeException, and the original exception
                    // is passed to eo.j0_2.e together with that wrapper.
                    val error = if (exception === throwable) {
                        exception
                    } else {
                        RuntimeException("Exception while trying to handle coroutine exception", throwable).also {
                            eo.j0_2.e(it, exception)
                        }
                    }
                    val thread = Thread.currentThread()
                    thread.uncaughtExceptionHandler.uncaughtException(thread, error)
                }
            }
            try {
                eo.j0_2.e(exception, uq.e_2(context))
            } catch (ignored: Throwable) {
                // The context marker is optional; failing to attach it is not fatal.
            }
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
        }
        /**
         * Both bounds are inclusive. With lowerBound 1 and upperBound 12, the value 12 passes and
         * 13 throws `as`.l_2 carrying fieldType.o(), the value and both bounds.
         */
        @JvmStatic
        fun checkIndexInRange(fieldType: `as`.c_2, value: Int, lowerBound: Int, upperBound: Int) {
            if (value < lowerBound || value > upperBound) {
                throw `as`.l_2(fieldType.o(), value, lowerBound, upperBound)
            }
        }
        /**
         * Reads size from whatever a() returns on the receiver. There is no null handling of its
         * own.
         */
        @JvmStatic
        fun io.e_2.sizeOf(): Int = this.a().size
        /**
         * Each call builds a new EditorComposablesImpl while EditorComposablesImpl.enabled is
         * true, and returns null otherwise. isEnabled reads the same flag.
         */
        @JvmStatic
        fun newInstanceIfDebug(): EditorComposablesImpl? =
            if (EditorComposablesImpl.enabled) EditorComposablesImpl() else null
        /**
         * Never returns normally: the throwable produced by bn.d_2.c from the error is thrown.
         */
        @JvmStatic
        fun rethrowUnchecked(error: Throwable) {
            throw bn.d_2.c(error)
        }
        @JvmStatic
        fun checkedAdd(first: Long, second: Long): Long {
            // Overflow is only possible when both operands share a sign, and it shows as the sum
            // taking the other sign. Example: Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE; first
            // xor sum is negative and first xor second is non-negative, so it throws. For 5 + -7 =
            // -2 the operands differ in sign, so the sum is returned.
            val sum = first + second
            if ((first xor sum) < 0L && (first xor second) >= 0L) {
                throw ArithmeticException("The calculation caused an overflow: $first + $second")
            }
            return sum
        }
        /**
         * The accepted range is Int.MIN_VALUE..Int.MAX_VALUE inclusive. 2147483647 converts, while
         * 2147483648 throws ArithmeticException instead of being truncated.
         */
        @JvmStatic
        fun checkedToInt(value: Long): Int {
            return if (-2147483648L <= value && value <= 2147483647L) {
                value.toInt()
            } else {
                throw ArithmeticException("Value cannot fit in an int: $value")
            }
        }
        /**
         * The two modes use the inputs differently. The restricted mode compares against first and
         * second only, while the other mode hands everything to kn.o_2 helpers.
         */
        @JvmStatic
        fun resolveSelection(
            options: Set<Any?>,
            first: Enum<*>,
            second: Enum<*>,
            current: Enum<*>?,
            restrictToOptions: Boolean,
        ): Any? {
            // available is first when options contains it, else second when options contains it,
            // else null. A current equal to second is cleared when first is available, a null
            // current takes available, and any other current is returned as is. Examples: options
            // {first} with current second gives null; options {second} with current null gives
            // second; empty options with current null gives null.
            if (restrictToOptions) {
                var selection = current
                val available = if (options.contains(first)) {
                    first
                } else if (options.contains(second)) {
                    second
                } else {
                    null
                }
                if (available == first && selection == second) {
                    selection = null
                } else if (selection == null) {
                    selection = available
                }
                return selection
            }
            // When current is null, options go straight to kn.o_2.P0. Otherwise P0 receives
            // kn.o_2.c1 of i0_2.A(options, current).
            return kn.o_2.P0(if (current != null) kn.o_2.c1(i0_2.A(options, current)) else options)
        }

        /**
         * Several assistant ids share a target: imagen, fairy_ai and artgen all give anime, and
         * bgen gives remove_background. Ids listed with null and ids not listed at all both give
         * null, so the result cannot tell a known unsupported id from an unknown one.
         */
        @JvmStatic
        fun mapAssistantToolId(assistantToolId: String): String? = when (assistantToolId) {
            "enhance" -> "enhance_image"
            "imagen" -> "anime"
            "sky" -> "sky_wizard"
            "skin" -> "ai_skin"
            "restore" -> "restoration"
            "remove_background" -> "remove_background"
            "remove_object" -> "remove_object"
            "remove_text" -> "remove_text"
            "auto_light" -> "auto_light"
            "gen_shadow" -> null

            "remove_wire" -> "remove_wire"
            "fairy_ai" -> "anime"
            "artgen" -> "anime"
            "harmonization" -> null
            "cosplay_ai" -> null
            "hairstyler" -> "hair_ai"
            "tryon" -> null
            "face_expression" -> null
            "restyle" -> "restyle"
            "bgen" -> "remove_background"
            "face_swap" -> null
            "fairy_tale" -> null
            else -> null
        }

        /**
         * The single pair item_name to itemName is passed to p_2.e, and the returned value is
         * discarded.
         */
        @JvmStatic
        fun logItemClick(itemName: String) {
            p_2.e("item_name" to itemName)
        }

        /**
         * The result is a new b3.n_2. Its first component comes from com.bumptech.glide.e_2.J over
         * the a fields and its second from J over the b fields, with the same value used for both.
         */
        @JvmStatic
        fun lerpOffset(a: b3.n_2, b: b3.n_2, value: Float): b3.n_2 = b3.n_2(
            com.bumptech.glide.e_2.J(a.a, b.a, value),
            com.bumptech.glide.e_2.J(a.b, b.b, value),
        )

        /**
         * Besides null, NoneToolItem is dropped too, compared by identity. Each element must be a
         * ToolItem or null, otherwise the cast throws ClassCastException.
         */
        @JvmStatic
        fun filterNonNull(list: ArrayList<*>): lq.g_2 {
            val result = lq.g_2()
            for (item in list) {
                val tool = item as ToolItem?
                if (tool != null && tool !== NoneToolItem) {
                    result.add(item)
                }
            }
            return result
        }

        /** True when [current] equals [selected], also when [current] is [selected] wrapped in one outer pair of parentheses. */
        @JvmStatic
        fun matchesParenthesizedValue(current: String, selected: String?): Boolean {
            // Equality is checked first, so two empty strings match. An empty current that differs
            // from selected is rejected before the character walk.
            if (current == selected) return true
            if (current.isEmpty()) return false
            // depth counts open parentheses. The first character must be '(' and depth may return
            // to zero only on the last character, so the whole string forms a single outer group.
            // Example: "(abc )" against "abc" rises to 1 and returns to 0 at the end, then the
            // outer pair is stripped and trimmed to abc, giving true. "(a)(b)" reaches 0 at index
            // 2 and returns false.
            var depth = 0
            current.forEachIndexed { i, c ->
                if (i == 0 && c != '(') return false
                if (c == '(') {
                    depth++
                } else if (c == ')') {
                    depth--
                    if (depth == 0 && i != current.length - 1) return false
                }
            }
            // An unbalanced string such as "((abc)" ends with depth 1 and is rejected. Only one
            // pair is stripped: "((abc))" compares "(abc)" with selected.
            if (depth != 0) return false
            return current.substring(1, current.length - 1).trim() == selected
        }
        /**
         * Slots are list 0xe, selectedCountry 0x70 and onCountrySelected 0x380. A slot the caller
         * left at zero is filled from composer.h or composer.f: 4, 32 or 256 when the check
         * returns true, and 2, 16 or 128 when it returns false.
         */
        @JvmStatic
        fun CountryDropdown(
            list: List<*>?,
            selectedCountry: String,
            onCountrySelected: wn.l_2,
            composer: w0.o_2,
            changed: Int,
        ) {
            composer.T(1743134231)
            var dirty = if ((changed and 6) == 0) (if (composer.h(list)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(selectedCountry)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(onCountrySelected)) 256 else 128)
            }
            // The body is skipped only when all three slots hold 2, 16 and 128, bit 0 is clear and
            // composer.x() is true. Example: changed 0 with every check false gives dirty 146, and
            // 146 and 0x93 is 146. A true check for list gives 148, which masks to 144, so the
            // body runs.
            if ((dirty and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                composer.R(2061030716)
                // The query state is built from an empty string with policy r0.d only when
                // composer.G returns the w0.l_2.a marker, and is then handed to composer.b0. Later
                // passes reuse the stored object.
                var queryHolder = composer.G()
                val empty = w0.l_2.a
                if (queryHolder == empty) {
                    queryHolder = w0.p_2.N("", r0.d)
                    composer.b0(queryHolder)
                }
                val query = queryHolder as w0_2
                composer.p(false)
                val sheetState = j2.f(0, 3, composer, false)
                composer.R(2061034536)
                var effectHolder = composer.G()
                if (effectHolder == empty) {
                    effectHolder = CountryPickerEffect(2, null)
                    composer.b0(effectHolder)
                }
                // The effect holder is built once, with no captured arguments, and is passed to
                // w0.p_2.g with Unit as its first argument.
                val effect = effectHolder as wn.p_2
                composer.p(false)
                w0.p_2.g(Unit, composer, effect)
                composer.R(2061038540)
                // The dismiss lambda wraps onCountrySelected. It is rebuilt when the callback slot
                // equals 256 or nothing is stored yet; otherwise the stored lambda is reused.
                val callbackChanged = (dirty and 0x380) == 256
                var dismissHolder = composer.G()
                if (callbackChanged || dismissHolder == empty) {
                    dismissHolder = CountryDismissLambda(0, onCountrySelected)
                    composer.b0(dismissHolder)
                }
                val onDismiss = dismissHolder as wn.a_2
                composer.p(false)
                j2.a(
                    onDismiss, null, sheetState, 0.0f, null, p1.w_2.d, 0L, 0.0f, 0L, null, null, null,
                    e1.e_2.c(-1277690892, CountrySheetContent(sheetState, list, onCountrySelected, selectedCountry, query), composer),
                    composer, 196608, 384, 4058,
                )
            }
            // The restart lambda is set on both paths, including the skip path, and it receives
            // the caller's changed rather than dirty.
            composer.r()?.d = RestartLambda(list, selectedCountry, onCountrySelected, changed, 11, false)
        }
        /**
         * selectedCountry starts as the default locale's country name in US English, and
         * dropdownVisible starts false. Both states are shared with the sheet content. While
         * dropdownVisible is true, CountryDropdown is composed after the sheet.
         */
        @JvmStatic
        fun CountryList(
            list: List<*>?,
            onCountrySelected: wn.l_2,
            composer: w0.o_2,
            changed: Int,
        ) {
            composer.T(1494030895)
            val dirty = if ((changed and 6) == 0) (if (composer.h(list)) 4 else 2) or changed else changed
            val dirtyAll = if ((changed and 0x30) == 0) dirty or (if (composer.h(onCountrySelected)) 32 else 16) else dirty
            if ((dirtyAll and 0x13) == 18 && composer.x()) {
                composer.L()
            } else {
                // getDisplayCountry(Locale.US) names the default locale's country in English, so a
                // default locale of en_US gives United States.
                val displayCountry = Locale.getDefault().getDisplayCountry(Locale.US)
                composer.R(177334823)
                var effectHolder = composer.G()
                val empty = w0.l_2.a
                if (effectHolder == empty) {
                    effectHolder = CountryListEffect(2, null)
                    composer.b0(effectHolder)
                }
                val effect = effectHolder as wn.p_2
                composer.p(false)
                w0.p_2.g(Unit, composer, effect)
                composer.R(177338080)
                var visibleHolder = composer.G()
                val policy = r0.d
                if (visibleHolder == empty) {
                    visibleHolder = w0.p_2.N(false, policy)
                    composer.b0(visibleHolder)
                }
                val dropdownVisible = visibleHolder as w0_2
                var selectionHolder = v_2.f(composer, false, 177340073)
                if (selectionHolder == empty) {
                    selectionHolder = w0.p_2.N(displayCountry, policy)
                    composer.b0(selectionHolder)
                }
                val selectedCountry = selectionHolder as w0_2
                composer.p(false)
                composer.R(177343063)
                // The confirm lambda captures displayCountry and the callback. It is rebuilt when
                // the callback slot holds 32, when composer.f(displayCountry) is true, or when
                // nothing is stored.
                val confirmChanged = ((dirtyAll and 0x70) == 32) or composer.f(displayCountry)
                var confirmHolder = composer.G()
                if (confirmChanged || confirmHolder == empty) {
                    confirmHolder = CountryConfirmLambda(0, displayCountry, onCountrySelected)
                    composer.b0(confirmHolder)
                }
                val onDismiss = confirmHolder as wn.a_2
                composer.p(false)
                j2.a(
                    onDismiss, null, null, 0.0f, null, p1.w_2.d, 0L, 0.0f, 0L, null, null, null,
                    e1.e_2.c(1327124850, SheetContentLambda(onCountrySelected, displayCountry, dropdownVisible, selectedCountry), composer),
                    composer, 196608, 384, 4062,
                )
                // The dropdown receives the current selection and a StateSetterLambda over
                // selectedCountry and dropdownVisible instead of the outer callback. Its flags
                // keep the list slot and set 0x180, so CountryDropdown does not check the callback
                // itself, and 0x180 masked with 0x380 is 384, not 256, so its dismiss lambda is
                // built only once. The selection slot is left at 0, so CountryDropdown checks it
                // with composer.f.
                if (dropdownVisible.value as Boolean) {
                    val value = selectedCountry.value as String
                    composer.R(177488568)
                    var setterHolder = composer.G()
                    if (setterHolder == empty) {
                        setterHolder = StateSetterLambda(selectedCountry, dropdownVisible, 1)
                        composer.b0(setterHolder)
                    }
                    val onSelected = setterHolder as wn.l_2
                    composer.p(false)
                    CountryDropdown(list, value, onSelected, composer, (dirtyAll and 0xe) or 0x180)
                }
            }
            // PremiumRestartLambda receives the two arguments, the original changed and a trailing
            // 6.
            composer.r()?.d = PremiumRestartLambda(list, onCountrySelected, changed, 6)
        }

        /**
         * Any nonzero inputType counts. Only InputType.TYPE_NULL, which is 0, gives false.
         */
        @JvmStatic
        fun hasInputType(text: EditText): Boolean = text.inputType != 0

        /**
         * Returns false when manager.d or its c() value is null. Otherwise the position from
         * manager.i(isStartHandle) must satisfy bounds.a <= x <= bounds.c and bounds.b <= y <=
         * bounds.d, with both ends inclusive, so a position exactly on an edge counts as inside.
         */
        @JvmStatic
        fun isHandleInBounds(manager: m0_2, isStartHandle: Boolean): Boolean {
            val state = manager.d
            var inBounds = false
            if (state != null) {
                val coordinates = state.c()
                if (coordinates != null) {
                    val bounds = kotlin.jvm.internal.l_2.q0(coordinates)
                    val position = manager.i(isStartHandle)
                    val x = o1.b_2.d(position)
                    if (bounds.a <= x && x <= bounds.c) {
                        val y = o1.b_2.e(position)
                        if (bounds.b <= y && y <= bounds.d) {
                            inBounds = true
                        }
                    }
                }
            }
            return inBounds
        }

        @JvmStatic
        fun isEnabled(): Boolean = EditorComposablesImpl.enabled

        /**
         * LifecycleFlowCoroutine receives lifecycleOwner, r_2.CREATED, the receiver and action,
         * and it is started through pq.e0_2.x on the object g1_2.g returns for the owner. Nothing
         * is returned to the caller.
         */
        @JvmStatic
        fun sq.i_2.collectOnLifecycle(lifecycleOwner: LifecycleOwner, action: wn.l_2) {
            val state = r_2.CREATED
            pq.e0_2.x(g1_2.g(lifecycleOwner), null, null, LifecycleFlowCoroutine(lifecycleOwner, state, this, action, null), 3)
        }

        /**
         * The first byte selects the layout, and any value other than 67, 70 or 80 throws
         * IOException("Invalid encoding"). For 80 the zone is read by gs.e_2.r and returned as is.
         * For 67 it is read the same way and wrapped in gs.b_2. For 70 a gs.h_2 is built from id,
         * a UTF string and two readMillis values.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readZone(input: DataInput, id: String): `as`.i_2 {
            val encoding = input.readUnsignedByte()
            if (encoding != 67) {
                if (encoding != 70) {
                    if (encoding != 80) {
                        throw IOException("Invalid encoding")
                    }
                    return gs.e_2.r(input, id)
                }
                // Kotlin evaluates arguments left to right, so the two readMillis calls consume
                // the stream in the order the gs.h_2 constructor expects them.
                val fixedZone = gs.h_2(id, input.readUTF(), readMillis(input).toInt(), readMillis(input).toInt())
                // When the built zone equals `as`.i_2.b, that existing instance is returned
                // instead of the new object.
                val utc = `as`.i_2.b
                return if (fixedZone == utc) utc else fixedZone
            }
            val zone = gs.e_2.r(input, id)
            gs.b_2.h
            return gs.b_2(zone)
        }

        // Reads a compactly encoded millisecond value; the top two bits of the first byte select the encoding.
        @JvmStatic
        @Throws(IOException::class)
        fun readMillis(input: DataInput): Long {
            val first = input.readUnsignedByte()
            // mode is the top two bits of the first byte, and each mode reads a different number
            // of further bytes: 0, 3, 4 or 8.
            val mode = first shr 6
            val units: Long
            val multiplier: Long
            if (mode != 1) {
                if (mode != 2) {
                    if (mode == 3) {
                        // Mode 3 returns the next eight bytes as a long, with no multiplier
                        // applied.
                        return input.readLong()
                    }
                    // Mode 0 reads the low six bits as a signed count of 30-minute units. Example:
                    // byte 0x02 gives 2 × 1800000 = 3600000, and 0x3F sign-extends to -1, giving
                    // -1800000.
                    units = ((first shl 26) shr 26).toLong()
                    multiplier = 1800000L
                } else {
                    // Mode 2 places the low six bits of first at bits 32 to 37, sign-extended,
                    // above four further bytes, forming a signed count of seconds that is
                    // multiplied by 1000. Example: 0x80 followed by 00 00 00 0A gives 10 × 1000 =
                    // 10000.
                    units = ((first.toLong() shl 58) shr 26) or
                        (input.readUnsignedByte() shl 24).toLong() or
                        (input.readUnsignedByte() shl 16).toLong() or
                        (input.readUnsignedByte() shl 8).toLong() or
                        input.readUnsignedByte().toLong()
                    multiplier = 1000L
                }
            } else {
                // Mode 1 sign-extends the low six bits of first above two further bytes. The third
                // byte is read in the next statement, after upper, so the reads stay in stream
                // order. The resulting 30-bit value counts minutes. Example: 0x40 followed by 00
                // 00 05 gives 5 × 60000 = 300000.
                val upper = ((first shl 26) shr 2) or (input.readUnsignedByte() shl 16) or (input.readUnsignedByte() shl 8)
                units = (input.readUnsignedByte() or upper).toLong()
                multiplier = 60000L
            }
            return units * multiplier
        }

        /**
         * Does nothing when the node's a_5.m flag is false or when no parent is found. The parent
         * comes from k5.d_2.Q with g0.i_2.p, falling back to g0.j(node), and its M receives the
         * node's coordinates plus a w_2 built from 16, rect and those same coordinates.
         */
        @JvmStatic
        suspend fun bringIntoView(node: h2.n_2, rect: o1.c_2?) {
            val attached = (node as i1.n_2).a_5.m
            if (attached) {
                val coordinates = h2.g_2.l(node)
                val parent: g0.a_2?
                if (!(node as i1.n_2).a_5.m) {
                    parent = null
                } else {
                    val found = k5.d_2.Q(node, g0.i_2.p) as g0.a_2?
                    parent = found ?: g0.j(node)
                }
                if (parent != null) {
                    parent.M(coordinates, w_2(16, rect, coordinates))
                }
            }
        }

        /**
         * Rethrows VirtualMachineError (for example OutOfMemoryError), ThreadDeath and
         * LinkageError. Any other throwable makes it return normally, leaving the caller to handle
         * the error.
         */
        @JvmStatic
        fun throwIfFatal(error: Throwable) {
            if (error is VirtualMachineError) {
                throw error
            }
            if (error is ThreadDeath) {
                throw error
            }
            if (error is LinkageError) {
                throw error
            }
        }

        // Builds a filter group from the adjustments changed from their defaults, skipping opacity.
        @JvmStatic
        fun buildFilterGroup(items: List<*>): hn.t_2? {
            // Every element must be a FilterItem, or the cast throws. An item is kept only when
            // its value differs from its defaultValue; opacity is skipped whatever its value.
            val changedItems = ArrayList<Any?>()
            for (item in items) {
                val adjustment = item as FilterItem
                if (adjustment.value == adjustment.defaultValue || adjustment.key == "opacity") {
                    continue
                }
                changedItems.add(item)
            }
            // Kept items whose filterHolder or filter is null are dropped here, so a list that
            // does contain changes can still produce no filters.
            val filters = ArrayList<hn.s_2>()
            for (item in changedItems) {
                val filter = (item as FilterItem).filterHolder?.filter
                if (filter != null) {
                    filters.add(filter)
                }
            }
            // An empty input, or one where nothing survives both passes, returns null rather than
            // an empty hn.t_2.
            if (filters.isEmpty()) {
                return null
            }
            return hn.t_2(filters)
        }

        /**
         * Slots are query 0xe and sheetState 0x70, both checked with composer.f, and onQueryChange
         * 0x380, checked with composer.h. The skip rule is the same as in CountryDropdown.
         */
        @JvmStatic
        fun CountrySearchField(
            query: String,
            sheetState: f3,
            onQueryChange: wn.l_2,
            composer: w0.o_2,
            changed: Int,
        ) {
            composer.T(-141417601)
            var dirty = if ((changed and 6) == 0) (if (composer.f(query)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(sheetState)) 32 else 16)
            }
            val dirtyAll = if ((changed and 0x180) == 0) dirty or (if (composer.h(onQueryChange)) 256 else 128) else dirty
            if ((dirtyAll and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                // The scope from w0.p_2.B is wrapped in w0.w_2 and stored only when nothing is
                // stored yet. Later passes read the scope from the stored holder's a field.
                var scopeHolder = composer.G()
                val empty = w0.l_2.a
                if (scopeHolder == empty) {
                    val scope = w0.p_2.B(composer)
                    val holder = w0.w_2(scope)
                    composer.b0(holder)
                    scopeHolder = holder
                }
                val coroutineScope = (scopeHolder as w0.w_2).a
                val fillMaxWidth = androidx.compose.foundation.layout.d_2.a
                composer.R(-2098752595)
                // The focus lambda captures the scope and sheetState. It is rebuilt when the
                // sheetState slot holds 32, when composer.h(coroutineScope) is true, or when
                // nothing is stored.
                val focusInvalid = ((dirtyAll and 0x70) == 32) or composer.h(coroutineScope)
                var focusHolder = composer.G()
                if (focusInvalid || focusHolder == empty) {
                    focusHolder = FocusChangeLambda(18, coroutineScope, sheetState)
                    composer.b0(focusHolder)
                }
                val onFocusChanged = focusHolder as wn.l_2
                composer.p(false)
                val fieldModifier = androidx.compose.ui.focus.a_2.b(fillMaxWidth, onFocusChanged)
                val shape = i0.e_2.a(12f)
                o0.o0_2.a
                var textColor = p1.w_2.b
                val defaultBackgroundColor = p1.w_2.b(textColor, 0.04f, 14)
                val transparent = p1.w_2.g
                // The mask 0x1fff9a has bits 0x1, 0x4, 0x20 and 0x40 clear. As a result textColor
                // stays p1.w_2.b, backgroundColor is defaultBackgroundColor, and
                // focusedIndicatorColor and unfocusedIndicatorColor are both transparent, so
                // disabledIndicatorColor is derived from transparent as well.
                if ((0x1fff9a and 1) != 0) {
                    textColor = p1.w_2.b((composer.k(o0.i_2.a) as p1.w_2).a, (composer.k(o0.h_2.a) as Number).toFloat(), 14)
                }
                val contentColorLocal = o0.i_2.a
                val textContentColor = (composer.k(contentColorLocal) as p1.w_2).a
                val colorsLocal = o0.g_2.a
                if ((composer.k(colorsLocal) as o0.e_2).e()) {
                    p1.o0_2.v(textContentColor)
                } else {
                    p1.o0_2.v(textContentColor)
                }
                // Each disabled colour is derived from its enabled counterpart through p1.w_2.b
                // with 0.38f, so changing a base colour also changes its disabled form.
                val disabledTextColor = p1.w_2.b(textColor, 0.38f, 14)
                val backgroundColor = if ((4 and 0x1fff9a) != 0) {
                    p1.w_2.b((composer.k(colorsLocal) as o0.e_2).b(), 0.12f, 14)
                } else {
                    defaultBackgroundColor
                }
                val cursorColor = (composer.k(colorsLocal) as o0.e_2).c()
                val errorCursorColor = (composer.k(colorsLocal) as o0.e_2).a()
                val focusedIndicatorColor: Long
                if ((0x20 and 0x1fff9a) != 0) {
                    val primary = (composer.k(colorsLocal) as o0.e_2).c()
                    val indicatorContentColor = (composer.k(contentColorLocal) as p1.w_2).a
                    focusedIndicatorColor = p1.w_2.b(
                        primary,
                        if (if ((composer.k(colorsLocal) as o0.e_2).e()) p1.o0_2.v(indicatorContentColor) > 0.5 else p1.o0_2.v(indicatorContentColor) < 0.5) 1.0f else 0.87f,
                        14,
                    )
                } else {
                    focusedIndicatorColor = transparent
                }
                val unfocusedIndicatorColor = if ((0x1fff9a and 0x40) != 0) {
                    p1.w_2.b((composer.k(colorsLocal) as o0.e_2).b(), 0.42f, 14)
                } else {
                    transparent
                }
                val indicatorContentColor = (composer.k(contentColorLocal) as p1.w_2).a
                if ((composer.k(colorsLocal) as o0.e_2).e()) {
                    p1.o0_2.v(indicatorContentColor)
                } else {
                    p1.o0_2.v(indicatorContentColor)
                }
                val disabledIndicatorColor = p1.w_2.b(unfocusedIndicatorColor, 0.38f, 14)
                val errorIndicatorColor = (composer.k(colorsLocal) as o0.e_2).a()
                val leadingIconColor = p1.w_2.b((composer.k(colorsLocal) as o0.e_2).b(), 0.54f, 14)
                val leadingContentColor = (composer.k(contentColorLocal) as p1.w_2).a
                if ((composer.k(colorsLocal) as o0.e_2).e()) {
                    p1.o0_2.v(leadingContentColor)
                } else {
                    p1.o0_2.v(leadingContentColor)
                }
                val disabledLeadingIconColor = p1.w_2.b(leadingIconColor, 0.38f, 14)
                val trailingIconColor = p1.w_2.b((composer.k(colorsLocal) as o0.e_2).b(), 0.54f, 14)
                val trailingContentColor = (composer.k(contentColorLocal) as p1.w_2).a
                if ((composer.k(colorsLocal) as o0.e_2).e()) {
                    p1.o0_2.v(trailingContentColor)
                } else {
                    p1.o0_2.v(trailingContentColor)
                }
                val disabledTrailingIconColor = p1.w_2.b(trailingIconColor, 0.38f, 14)
                val errorTrailingIconColor = (composer.k(colorsLocal) as o0.e_2).a()
                val labelPrimary = (composer.k(colorsLocal) as o0.e_2).c()
                val focusedLabelContentColor = (composer.k(contentColorLocal) as p1.w_2).a
                // The factor is 1.0f when o0.e_2.e() is true and p1.o0_2.v of the content colour
                // is above 0.5, or when e() is false and that value is below 0.5; otherwise it is
                // 0.87f. The unfocused label and the placeholder apply the same test to choose
                // between 0.74f and 0.6f.
                val focusedLabelColor = p1.w_2.b(
                    labelPrimary,
                    if (if ((composer.k(colorsLocal) as o0.e_2).e()) p1.o0_2.v(focusedLabelContentColor) > 0.5 else p1.o0_2.v(focusedLabelContentColor) < 0.5) 1.0f else 0.87f,
                    14,
                )
                val labelOnSurface = (composer.k(colorsLocal) as o0.e_2).b()
                val unfocusedLabelContentColor = (composer.k(contentColorLocal) as p1.w_2).a
                val isLight = (composer.k(colorsLocal) as o0.e_2).e()
                val mediumAlpha = 0.6f
                val unfocusedLabelColor = p1.w_2.b(
                    labelOnSurface,
                    if (if (isLight) p1.o0_2.v(unfocusedLabelContentColor) > 0.5 else p1.o0_2.v(unfocusedLabelContentColor) < 0.5) 0.74f else 0.6f,
                    14,
                )
                val disabledLabelContentColor = (composer.k(contentColorLocal) as p1.w_2).a
                if ((composer.k(colorsLocal) as o0.e_2).e()) {
                    p1.o0_2.v(disabledLabelContentColor)
                } else {
                    p1.o0_2.v(disabledLabelContentColor)
                }
                val disabledLabelColor = p1.w_2.b(unfocusedLabelColor, 0.38f, 14)
                val errorLabelColor = (composer.k(colorsLocal) as o0.e_2).a()
                val placeholderOnSurface = (composer.k(colorsLocal) as o0.e_2).b()
                val placeholderContentColor = (composer.k(contentColorLocal) as p1.w_2).a
                val placeholderColor = p1.w_2.b(
                    placeholderOnSurface,
                    if (if ((composer.k(colorsLocal) as o0.e_2).e()) p1.o0_2.v(placeholderContentColor) > 0.5 else p1.o0_2.v(placeholderContentColor) < 0.5) 0.74f else mediumAlpha,
                    14,
                )
                val disabledPlaceholderContentColor = (composer.k(contentColorLocal) as p1.w_2).a
                if ((composer.k(colorsLocal) as o0.e_2).e()) {
                    p1.o0_2.v(disabledPlaceholderContentColor)
                } else {
                    p1.o0_2.v(disabledPlaceholderContentColor)
                }
                val disabledPlaceholderColor = p1.w_2.b(placeholderColor, 0.38f, 14)
                // The arguments are positional, so their order must match q_2's parameters.
                // leadingIconColor appears in both the ninth and the eleventh position.
                val textFieldColors = q_2(
                    textColor, disabledTextColor, cursorColor, errorCursorColor, focusedIndicatorColor,
                    unfocusedIndicatorColor, errorIndicatorColor, disabledIndicatorColor, leadingIconColor,
                    disabledLeadingIconColor, leadingIconColor, trailingIconColor, disabledTrailingIconColor,
                    errorTrailingIconColor, backgroundColor, focusedLabelColor, unfocusedLabelColor, disabledLabelColor,
                    errorLabelColor, placeholderColor, disabledPlaceholderColor,
                )
                composer.R(-2098744229)
                // The change lambda wraps onQueryChange. It is rebuilt when the callback slot
                // holds 256 or nothing is stored.
                val callbackChanged = (dirtyAll and 0x380) == 256
                var valueHolder = composer.G()
                if (callbackChanged || valueHolder == empty) {
                    valueHolder = ValueChangeLambda(8, onQueryChange)
                    composer.b0(valueHolder)
                }
                val onValueChange = valueHolder as wn.l_2
                composer.p(false)
                // The flags forward the query slot through dirtyAll and 0xe and fix the rest with
                // 0x36c00000. The trailing slot captures both query and onQueryChange.
                b1_2.a(
                    query, onValueChange, fieldModifier, false, false, null, null,
                    CountryFieldSlots.placeholder, CountryFieldSlots.leadingIcon,
                    e1.e_2.c(-2033496200, TrailingContentLambda(query, onQueryChange, 2), composer),
                    false, null, null, null, true, 0, 0, null, shape, textFieldColors,
                    composer, (dirtyAll and 0xe) or 0x36c00000, 24576,
                )
            }
            composer.r()?.d = RestartLambda(query, sheetState, onQueryChange, changed, 12, false)
        }

        /**
         * Slots are modifier 0xe, country 0x70 and selected 0x380, the last checked with
         * composer.g.
         */
        @JvmStatic
        fun CountryRow(modifier: i1.o_2, country: String, selected: Boolean, composer: w0.o_2, changed: Int) {
            composer.T(218560479)
            var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(country)) 32 else 16)
            }
            val dirtyAll = if ((changed and 0x180) == 0) dirty or (if (composer.g(selected)) 256 else 128) else dirty
            if ((dirtyAll and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                val centerVertically = i1.b_2.k
                val rowMeasurePolicy = o1_2.b(c0.k_2.a, centerVertically, composer, 48)
                // The node is created through factory when composer.O is true, and composer.e0 is
                // called otherwise. The measure policy, local map, composite key hash and
                // materialized modifier are then applied with w0.p_2.U in that order, with the
                // hash step running only when composer.O is true or the stored value differs from
                // compositeKey. WarningBadge, LoadingSpinner and PickerContent repeat this same
                // sequence.
                val compositeKey = composer.P
                val localMap = composer.m()
                val materialized = com.facebook.appevents.h_2.E(modifier, composer)
                val factory = h2.k_2.b
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                w0.p_2.U(rowMeasurePolicy, composer, h2.k_2.f)
                w0.p_2.U(localMap, composer, h2.k_2.e)
                val setCompositeKeyHash = h2.k_2.g
                if (composer.O || composer.G() != compositeKey) {
                    s8.a_2.p(compositeKey, composer, compositeKey, setCompositeKeyHash)
                }
                w0.p_2.U(materialized, composer, h2.k_2.d)
                // The label comes from v_2.n applied to CountryFlags.flagOf(country), three spaces
                // and the country name.
                val label = v_2.n(CountryFlags.flagOf(country), "   ", country)
                val textStyle = (composer.k(x4_2.a) as w4_2).h
                val base = i1.l_2.a
                n1_2.b(
                    label, androidx.compose.foundation.layout.c_2.i(base, 0.0f, 8f, 1), 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, textStyle, composer, 48, 0, 65532,
                )
                composer.R(2118005029)
                // The composer.R call before this branch is paired with composer.p(false) after
                // it, whether or not the check mark is drawn. composer.p(true) then pairs with the
                // composer.V call above.
                if (selected) {
                    com.facebook.appevents.o_2.b(r1_2.a(base), composer)
                    val iconModifier = androidx.compose.foundation.layout.d_2.i(base, 20f)
                    var checkIcon = com.bumptech.glide.f_2.b
                    // The Filled.Check vector, 24 by 24 and filled with p1.w_2.b, is built the
                    // first time a selected row finds the static com.bumptech.glide.f_2.b null,
                    // and is stored there for reuse by later rows.
                    if (checkIcon == null) {
                        val builder = v1.e_2("Filled.Check", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        g0_2.a
                        val fill = v0_2(p1.w_2.b)
                        val path = ArrayList<Any>(32)
                        path.add(v1.n_2(9.0f, 16.17f))
                        path.add(v1.m_2(4.83f, 12.0f))
                        path.add(u_2(-1.42f, 1.41f))
                        path.add(v1.m_2(9.0f, 19.0f))
                        path.add(v1.m_2(21.0f, 7.0f))
                        path.add(u_2(-1.41f, -1.41f))
                        path.add(v1.j.c)
                        v1.e_2.a(builder, path, fill)
                        checkIcon = builder.b()
                        com.bumptech.glide.f_2.b = checkIcon
                    }
                    a1_2.b(checkIcon, "", iconModifier, AppColors.checkTint, composer, 3504, 0)
                }
                composer.p(false)
                composer.p(true)
            }
            composer.r()?.d = CountryRowRestart(modifier, country, selected, changed)
        }

        /**
         * The skip test ((changed or 6) and 3) == 2 reduces to bit 0 of changed being clear:
         * changed 0 gives 2 and may skip, while changed 1 gives 3 and composes.
         */
        @JvmStatic
        fun GradientLoading(modifier: i1.o_2, composer: w0.o_2, changed: Int) {
            composer.T(445576909)
            val resultModifier: i1.o_2
            if (((changed or 6) and 3) == 2 && composer.x()) {
                composer.L()
                resultModifier = modifier
            } else {
                resultModifier = i1.l_2.a
                val offset = b0_2.e(
                    b0_2.l("gradient_loading", composer, 0), -1.0f, 1.0f,
                    w.d_2.e(6, 0L, w.d_2.g(1500, 0, a0_2.c, 2)), "gradient_offset", composer, 29064, 0,
                )
                // The seven colours alternate one repeated value with three others, so the
                // repeated value sits at both ends and between each pair of the others.
                val gradientColors = arrayOf(
                    p1.w_2(p1.o0_2.d(2583691263L)),
                    p1.w_2(p1.o0_2.d(2580862164L)),
                    p1.w_2(p1.o0_2.d(2583691263L)),
                    p1.w_2(p1.o0_2.d(2579414718L)),
                    p1.w_2(p1.o0_2.d(2583691263L)),
                    p1.w_2(p1.o0_2.d(2578098858L)),
                    p1.w_2(p1.o0_2.d(2583691263L)),
                )
                val colorList = kn.p_2.T(gradientColors)
                val fillMaxSize = androidx.compose.foundation.layout.d_2.c
                // start and end move together with the animated value in offset.d. At -1 they are
                // (-750, -750) and (-250, -250), at 0 they are (-250, -250) and (250, 250), and at
                // 1 they are (250, 250) and (750, 750), so the two points always stay 500 apart on
                // each axis.
                val start = com.facebook.appevents.h_2.a(
                    (offset.d.value as Number).toFloat() * 500.0f - 250.0f,
                    (offset.d.value as Number).toFloat() * 500.0f - 250.0f,
                )
                val progress = offset.d
                val end = com.facebook.appevents.h_2.a(
                    (progress.value as Number).toFloat() * 500.0f + 250.0f,
                    (progress.value as Number).toFloat() * 500.0f + 250.0f,
                )
                c0.r_2.a(androidx.compose.foundation.a_2.a(fillMaxSize, p1.g0_2(colorList, null, start, end, 0), null, 6), composer, 0)
            }
            composer.r()?.d = PickerRestartLambda(resultModifier, changed, 2)
        }

        /**
         * Nine argument slots run from 0xe up to 0xe000000, and or 0x30000000 fills the modifier
         * slot so it is never checked. The skip test masks with 0x12492493 and expects 306783378,
         * which means every slot holds its low value: 2, 16, 128 and so on.
         */
        @JvmStatic
        fun PremiumTopBar(
            isPremium: Boolean,
            isLimitedDeal: Boolean,
            onLimitedDealEnded: wn.a_2,
            dealStartTime: Long,
            dealEndTime: Long,
            onActionPremiumClick: wn.a_2,
            onActionSettingClick: wn.a_2,
            alphaProvider: wn.a_2,
            buttonColor: Long,
            modifier: i1.o_2,
            composer: w0.o_2,
            changed: Int,
        ) {
            composer.T(427920422)
            var dirty = if ((changed and 6) == 0) (if (composer.g(isPremium)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.g(isLimitedDeal)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(onLimitedDealEnded)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.e(dealStartTime)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.e(dealEndTime)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.h(onActionPremiumClick)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.h(onActionSettingClick)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composer.h(alphaProvider)) 8388608 else 4194304)
            }
            val dirtyAll = (if ((0x6000000 and changed) == 0) dirty or (if (composer.e(buttonColor)) 67108864 else 33554432) else dirty) or 0x30000000
            val resultModifier: i1.o_2
            if ((dirtyAll and 0x12492493) == 306783378 && composer.x()) {
                composer.L()
                resultModifier = modifier
            } else {
                val base = i1.l_2.a
                v4_2.a
                val transparent = p1.w_2.g
                val barColors = v4_2.c(transparent, composer)
                val black = p1.w_2.b
                val gradientColors = arrayOf(p1.w_2(black), p1.w_2(transparent))
                // The bar background is a gradient over the colours in black and transparent,
                // built by kh.e_2.s on top of i1.l_2.a.
                val background = androidx.compose.foundation.a_2.a(base, kh.e_2.s(kn.p_2.T(gradientColors)), null, 6)
                composer.R(-1298777901)
                // The layer lambda reads alphaProvider. It is rebuilt when the alphaProvider slot,
                // bits 0x1c00000, holds 8388608, or when nothing is stored.
                val alphaChanged = (0x1c00000 and dirtyAll) == 8388608
                var layerHolder = composer.G()
                if (alphaChanged || layerHolder == w0.l_2.a) {
                    layerHolder = AlphaLayerLambda(alphaProvider, 0)
                    composer.b0(layerHolder)
                }
                val layerBlock = layerHolder as wn.l_2
                composer.p(false)
                val barModifier = androidx.compose.ui.graphics.a_2.a(background, layerBlock)
                val title = e1.e_2.c(620623074, TopBarTitleContent(isPremium, 0), composer)
                resultModifier = base
                // The title and actions are both given isPremium. The actions also receive
                // isLimitedDeal, both click callbacks, buttonColor, the deal times and
                // onLimitedDealEnded.
                t0.p_2.c(
                    title, barModifier, null,
                    e1.e_2.c(
                        -607600489,
                        TopBarActionsContent(isPremium, isLimitedDeal, onActionPremiumClick, buttonColor, dealStartTime, dealEndTime, onLimitedDealEnded, onActionSettingClick),
                        composer,
                    ),
                    0.0f, null, barColors, composer, 3078, 180,
                )
            }
            composer.r()?.d = PremiumTopBarRestart(
                isPremium, isLimitedDeal, onLimitedDealEnded, dealStartTime, dealEndTime,
                onActionPremiumClick, onActionSettingClick, alphaProvider, buttonColor, resultModifier, changed,
            )
        }

        /**
         * Uses the same bit-0 skip test as GradientLoading. A 28f box with a fixed colour and
         * shape i0.e_2.a holds the 16f warning drawable tinted p1.w_2.d. The trailing 0 given to
         * PickerRestartLambda differs from the 1 passed by LoadingSpinner and the 2 passed by
         * GradientLoading.
         */
        @JvmStatic
        fun WarningBadge(modifier: i1.o_2, composer: w0.o_2, changed: Int) {
            composer.T(-543742919)
            var badgeModifier = modifier
            if (((changed or 6) and 3) == 2 && composer.x()) {
                composer.L()
            } else {
                badgeModifier = i1.l_2.a
                val boxModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.d_2.i(badgeModifier, 28f),
                    p1.o0_2.d(4294198070L), i0.e_2.a,
                )
                val boxMeasurePolicy = c0.r_2.e(i1.b_2.e, false)
                val compositeKey = composer.P
                val localMap = composer.m()
                val materialized = com.facebook.appevents.h_2.E(boxModifier, composer)
                val factory = h2.k_2.b
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                w0.p_2.U(boxMeasurePolicy, composer, h2.k_2.f)
                w0.p_2.U(localMap, composer, h2.k_2.e)
                val setCompositeKeyHash = h2.k_2.g
                if (composer.O || composer.G() != compositeKey) {
                    s8.a_2.p(compositeKey, composer, compositeKey, setCompositeKeyHash)
                }
                w0.p_2.U(materialized, composer, h2.k_2.d)
                val painter = pj.m_2.q(R.drawable.ic_warning_red_32dp, composer, 6)
                val tint = p1.w_2.d
                a1_2.a(painter, null, androidx.compose.foundation.layout.d_2.i(badgeModifier, 16f), tint, composer, 3504, 0)
                composer.p(true)
            }
            composer.r()?.d = PickerRestartLambda(badgeModifier, changed, 0)
        }

        /**
         * Uses the same bit-0 skip test as GradientLoading. The animated value from 0 to 360
         * labelled loading_item is read from rotation.d and passed with the 18f icon modifier to
         * com.bumptech.glide.e_2.U, inside a 28f box.
         */
        @JvmStatic
        fun LoadingSpinner(modifier: i1.o_2, composer: w0.o_2, changed: Int) {
            composer.T(-439473258)
            var spinnerModifier = modifier
            if (((changed or 6) and 3) == 2 && composer.x()) {
                composer.L()
            } else {
                spinnerModifier = i1.l_2.a
                val boxModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.d_2.i(spinnerModifier, 28f),
                    p1.o0_2.c(1711276032), i0.e_2.a,
                )
                val boxMeasurePolicy = c0.r_2.e(i1.b_2.e, false)
                val compositeKey = composer.P
                val localMap = composer.m()
                val materialized = com.facebook.appevents.h_2.E(boxModifier, composer)
                val factory = h2.k_2.b
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                w0.p_2.U(boxMeasurePolicy, composer, h2.k_2.f)
                w0.p_2.U(localMap, composer, h2.k_2.e)
                val setCompositeKeyHash = h2.k_2.g
                if (composer.O || composer.G() != compositeKey) {
                    s8.a_2.p(compositeKey, composer, compositeKey, setCompositeKeyHash)
                }
                w0.p_2.U(materialized, composer, h2.k_2.d)
                val transition = b0_2.l("loading_item", composer, 0)
                val easing = a0_2.c
                val rotation = b0_2.e(
                    transition, 0.0f, 360.0f, w.d_2.e(6, 0L, w.m1_2(1000, 0, easing)), "loading_item", composer, 29112, 0,
                )
                val painter = pj.m_2.q(R.drawable.ic_spinner, composer, 6)
                val tint = p1.w_2.h
                a1_2.a(
                    painter, null,
                    com.bumptech.glide.e_2.U(
                        androidx.compose.foundation.layout.d_2.i(spinnerModifier, 18f),
                        (rotation.d.value as Number).toFloat(),
                    ),
                    tint, composer, 3120, 0,
                )
                composer.p(true)
            }
            composer.r()?.d = PickerRestartLambda(spinnerModifier, changed, 1)
        }

        /**
         * Slots are containerColor 0xe, dealStartTime 0x70, dealEndTime 0x380, onClick 0x1c00 and
         * onLimitedDealEnded 0xe000, and or 0x30000 fills the modifier slot. The skip test expects
         * 74898 under mask 0x12493, which is the five low values plus 65536 from the filled
         * modifier bits.
         */
        @JvmStatic
        fun LimitedDealButton(
            containerColor: Long,
            dealStartTime: Long,
            dealEndTime: Long,
            onClick: wn.a_2,
            onLimitedDealEnded: wn.a_2,
            modifier: i1.o_2,
            composer: w0.o_2,
            changed: Int,
        ) {
            composer.T(-1526768349)
            var dirty = if ((changed and 6) == 0) (if (composer.e(containerColor)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.e(dealStartTime)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.e(dealEndTime)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.h(onClick)) 2048 else 1024)
            }
            val dirtyAll = (if ((changed and 0x6000) == 0) dirty or (if (composer.h(onLimitedDealEnded)) 16384 else 8192) else dirty) or 0x30000
            val resultModifier: i1.o_2
            if ((dirtyAll and 0x12493) == 74898 && composer.x()) {
                composer.L()
                resultModifier = modifier
            } else {
                val base = i1.l_2.a
                // The flags move slots into k3_2.b's argument order. onClick's slot 0x1c00 shifts
                // right 9 into 0xe, the modifier slot 0x70000 shifts right 12 into 0x70, and
                // containerColor's slot 0xe shifts left 12 into 0xe000, the slot of k3_2.b's fifth
                // argument.
                k3_2.b(
                    onClick, base, false, i0.e_2.a(20f), containerColor, 0L, 0.0f, null, null,
                    e1.e_2.c(-1119511176, LimitedDealButtonContent(dealStartTime, dealEndTime, onLimitedDealEnded), composer),
                    composer,
                    ((dirtyAll shr 9) and 0xe) or ((dirtyAll shr 12) and 0x70) or (0xe000 and (dirtyAll shl 12)),
                    996,
                )
                resultModifier = base
            }
            composer.r()?.d = LimitedDealButtonRestart(containerColor, dealStartTime, dealEndTime, onClick, onLimitedDealEnded, resultModifier, changed)
        }

        /**
         * Parameters come in the order changed, modifier, composer, onClick, yet onClick still
         * uses slot 0xe and or 0x30 fills the modifier slot. The call uses a transparent
         * container, shape i0.e_2.a(20f), an x.v_2(1f, gradient) value built from three fixed
         * colours, and PremiumSlots.buttonContent as content.
         */
        @JvmStatic
        fun PremiumButton(changed: Int, modifier: i1.o_2, composer: w0.o_2, onClick: wn.a_2) {
            composer.T(-680564118)
            val dirty = (if ((changed and 6) == 0) (if (composer.h(onClick)) 4 else 2) or changed else changed) or 0x30
            val resultModifier: i1.o_2
            if ((dirty and 0x13) == 18 && composer.x()) {
                composer.L()
                resultModifier = modifier
            } else {
                val base = i1.l_2.a
                val transparent = p1.w_2.g
                val shape = i0.e_2.a(20f)
                val gradientColors = arrayOf(
                    p1.w_2(p1.o0_2.d(4286054375L)),
                    p1.w_2(p1.o0_2.d(4280840703L)),
                    p1.w_2(p1.o0_2.d(4293283839L)),
                )
                val gradient = kh.e_2.o(kn.p_2.T(gradientColors))
                k3_2.b(
                    onClick, base, false, shape, transparent, 0L, 0.0f, x.v_2(1f, gradient), null, PremiumSlots.buttonContent,
                    composer, (dirty and 0xe) or 0x6006000 or (dirty and 0x70), 740,
                )
                resultModifier = base
            }
            composer.r()?.d = PremiumButtonRestart(onClick, resultModifier, changed, 0)
        }

        /**
         * Slots are state 0xe, imageLoader 0x70, data 0x380 and modifier 0x1c00, and the skip test
         * expects 1170 under mask 0x493. The given modifier passes through a_2.a with 0.74f, the
         * shape is 8f, and the content receives data, state and imageLoader.
         */
        @JvmStatic
        fun RemovedImageCard(
            state: uv.i_2,
            imageLoader: pc.f_2,
            data: RemovedImageData,
            modifier: i1.o_2,
            composer: w0.o_2,
            changed: Int,
        ) {
            composer.T(409435775)
            var dirty = if ((changed and 6) == 0) (if (composer.h(state)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(imageLoader)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(data)) 256 else 128)
            }
            val dirtyAll = if ((changed and 0xc00) == 0) dirty or (if (composer.f(modifier)) 2048 else 1024) else dirty
            if ((dirtyAll and 0x493) == 1170 && composer.x()) {
                composer.L()
            } else {
                val cardModifier = androidx.compose.foundation.layout.a_2.a(modifier, 0.74f)
                val shape = i0.e_2.a(8f)
                val border = mc.m_2.a(p1.o0_2.c(335544320), 1f)
                va.a_2.a(
                    cardModifier, shape, tg.e1_2.f(p1.w_2.d, composer, 6), null, border,
                    e1.e_2.c(-1737980723, RemovedImageCardContent(data, state, imageLoader, 1), composer),
                    composer, 221184, 8,
                )
            }
            composer.r()?.d = CardRestartLambda(state, imageLoader, data, modifier, changed, 5)
        }

        /**
         * A column over the given modifier combined with fillMaxSize holds a top bar and a
         * two-column grid. The bar's title reads state and its action calls onCloseClick. The grid
         * uses 16f content padding on every side and 8f spacing in both directions.
         */
        @JvmStatic
        fun PickerContent(state: PickerUiState, onCloseClick: wn.a_2, modifier: i1.o_2, composer: w0.o_2, changed: Int) {
            composer.T(-195083968)
            var dirty = if ((changed and 6) == 0) (if (composer.f(state)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(onCloseClick)) 32 else 16)
            }
            val dirtyAll = if ((changed and 0x180) == 0) dirty or (if (composer.f(modifier)) 256 else 128) else dirty
            if ((dirtyAll and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                val fillMaxSize = androidx.compose.foundation.layout.d_2.c
                val columnModifier = g9.g_2.M(androidx.compose.foundation.a_2.b(modifier.k(fillMaxSize), p1.w_2.d, p1.o0_2.a))
                val columnMeasurePolicy = y_2.a(c0.k_2.c, i1.b_2.m, composer, 0)
                val compositeKey = composer.P
                val localMap = composer.m()
                val materialized = com.facebook.appevents.h_2.E(columnModifier, composer)
                val factory = h2.k_2.b
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                w0.p_2.U(columnMeasurePolicy, composer, h2.k_2.f)
                w0.p_2.U(localMap, composer, h2.k_2.e)
                val setCompositeKeyHash = h2.k_2.g
                if (composer.O || composer.G() != compositeKey) {
                    s8.a_2.p(compositeKey, composer, compositeKey, setCompositeKeyHash)
                }
                w0.p_2.U(materialized, composer, h2.k_2.d)
                t0.p_2.a(
                    e1.e_2.c(807711493, TitleContentLambda(state, 1), composer), null,
                    e1.e_2.c(-968363581, CloseActionLambda(onCloseClick, 2), composer),
                    null, 0.0f, null, null, composer, 390, 250,
                )
                val columns = e0.a_2(2)
                val gridModifier = c0.b0_2.c(fillMaxSize)
                val padding = 16f
                val contentPadding = k1_2(padding, padding, padding, padding)
                val spacing = 8f
                val horizontalSpacing = c0.k_2.g(spacing)
                val verticalSpacing = c0.k_2.g(spacing)
                composer.R(124592146)
                // The grid content captures state. It is rebuilt when the state slot holds 4, from
                // composer.f or from the caller, or when nothing is stored.
                val stateChanged = (dirtyAll and 0xe) == 4
                var contentHolder = composer.G()
                if (stateChanged || contentHolder == w0.l_2.a) {
                    contentHolder = GridContentLambda(state, 10)
                    composer.b0(contentHolder)
                }
                val gridContent = contentHolder as wn.l_2
                composer.p(false)
                s4.a(
                    columns, gridModifier, null, contentPadding, false, verticalSpacing, horizontalSpacing, null, false,
                    gridContent, composer, 1772544, 404,
                )
                composer.p(true)
            }
            composer.r()?.d = RestartLambda(state, onCloseClick, modifier, changed, 7, false)
        }

        /**
         * uiState and events are both read through pj.m_2.g. The current event is passed as the
         * first argument to w0.p_2.g with PickerEventEffect, and PickerContent then draws the
         * current PickerUiState.
         */
        @JvmStatic
        fun PickerScreen(viewModel: PickerViewModel, onCloseClick: wn.a_2, modifier: i1.o_2, composer: w0.o_2, changed: Int) {
            composer.T(-443347473)
            var screenModifier = modifier
            val dirty = if ((changed and 6) == 0) (if (composer.h(viewModel)) 4 else 2) or changed else changed
            // or 0x180 fills the modifier slot, so the modifier is never checked here.
            val dirtyAll = (if ((changed and 0x30) == 0) dirty or (if (composer.h(onCloseClick)) 32 else 16) else dirty) or 0x180
            if ((dirtyAll and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                screenModifier = i1.l_2.a
                val uiState = pj.m_2.g(viewModel.uiState, composer)
                val event = pj.m_2.g(viewModel.events, composer)
                val value = event.value as PickerEvent?
                composer.R(2067200163)
                // The effect captures onCloseClick and the event holder. It is rebuilt when the
                // onCloseClick slot holds 32, when composer.f(event) is true, or when nothing is
                // stored.
                val effectInvalid = ((dirtyAll and 0x70) == 32) or composer.f(event)
                var effectHolder = composer.G()
                if (effectInvalid || effectHolder == w0.l_2.a) {
                    effectHolder = PickerEventEffect(onCloseClick, event, null)
                    composer.b0(effectHolder)
                }
                val effect = effectHolder as wn.p_2
                composer.p(false)
                w0.p_2.g(value, composer, effect)
                // dirtyAll and 0x3f0 drops the viewModel slot and keeps the onCloseClick and
                // modifier slots in the same positions PickerContent uses. PickerContent's state
                // slot is therefore 0, so it checks the state itself.
                PickerContent(uiState.value as PickerUiState, onCloseClick, screenModifier, composer, dirtyAll and 0x3f0)
            }
            val resultModifier = screenModifier
            composer.r()?.d = RestartLambda(viewModel, onCloseClick, resultModifier, changed, 6, false)
        }

        /**
         * Slots are isStartHandle 0xe, checked with composer.g, direction 0x70 and manager 0x380.
         * The observer n0.l0_2 and the provider n0.n0_2 capture manager and isStartHandle and are
         * rebuilt when either is flagged. The pointer block n0.o0_2 depends only on the observer
         * and is rebuilt when composer.h(dragObserver) is true.
         */
        @JvmStatic
        fun SelectionHandle(isStartHandle: Boolean, direction: b3.h_2, manager: m0_2, composer: w0.o_2, changed: Int) {
            composer.T(-1344558920)
            var dirty = if ((changed and 6) == 0) (if (composer.g(isStartHandle)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(direction)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(manager)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                val startFlag = dirty and 0xe
                val observerInvalid = (startFlag == 4) or composer.f(manager)
                var observerHolder = composer.G()
                val empty = w0.l_2.a
                if (observerInvalid || observerHolder == empty) {
                    observerHolder = n0.l0_2(manager, isStartHandle)
                    composer.b0(observerHolder)
                }
                val dragObserver = observerHolder as t1_2
                val providerInvalid = composer.h(manager) or (startFlag == 4)
                var providerHolder = composer.G()
                if (providerInvalid || providerHolder == empty) {
                    providerHolder = n0.n0_2(manager, isStartHandle)
                    composer.b0(providerHolder)
                }
                val offsetProvider = providerHolder as n0.l_2
                val collapsed = q2.i0_2.f(manager.j().b)
                val base = i1.l_2.a
                val dragObserverChanged = composer.h(dragObserver)
                var pointerHolder = composer.G()
                if (dragObserverChanged || pointerHolder == empty) {
                    pointerHolder = n0.o0_2(dragObserver, null)
                    composer.b0(pointerHolder)
                }
                // (dirty shl 3) and 0x3f0 moves isStartHandle's slot from 0xe to 0x70 and
                // direction's slot from 0x70 to 0x380, matching their second and third positions
                // in the call. offsetProvider's slot is left at 0.
                com.bumptech.glide.f_2.d(
                    offsetProvider, isStartHandle, direction, collapsed, 0L,
                    b2.b0_2.b(base, dragObserver, pointerHolder as wn.p_2), composer, (dirty shl 3) and 0x3f0,
                )
            }
            composer.r()?.d = n0.f_2(isStartHandle, direction, manager, changed)
        }

        /**
         * Each insert runs in its own transaction. On SQLException, setTransactionSuccessful is
         * skipped, so endTransaction in finally rolls the insert back, and the error is logged
         * with the table, database version and values. Any other throwable, including one from
         * beginTransaction or endTransaction, reaches the outer catch and is logged through
         * b8.a_2.q. Nothing is rethrown and nothing is returned, so the caller cannot tell success
         * from failure.
         */
        @JvmStatic
        fun insertOrLog(table: String, values: ContentValues, database: SQLiteDatabase) {
            try {
                try {
                    database.beginTransaction()
                    database.insertOrThrow(table, null, values)
                    database.setTransactionSuccessful()
                } catch (e: SQLException) {
                    // The message embeds the full ContentValues and database.version, which is
                    // read again while building the string.
                    k5.d_2.w().n().B(
                        "Exception on insert to $table, db version:${database.version}. Values: $values caused: $e",
                        0, 1, true,
                    )
                } finally {
                    database.endTransaction()
                }
            } catch (e: Throwable) {
                b8.a_2.q("Error on insert to $table, db version:${database.version}. Values: $values caused: $e", 0, 0, true)
            }
        }

        /**
         * Builds a g9.c_2 named COLLAGE_BACKGROUND_CLICK_COLOR whose bundle, from p_2.e, holds hex
         * under color_code.
         */
        @JvmStatic
        fun colorClickEvent(hex: String): g9.c_2 {
            val bundle = p_2.e("color_code" to hex)
            return g9.c_2("COLLAGE_BACKGROUND_CLICK_COLOR", bundle)
        }

        /**
         * An empty collection returns existing unchanged, even when it is null, and a null
         * existing returns collection itself rather than a copy. An existing LinkedHashSet is
         * extended in place, so the caller's set changes. Any other existing is copied into a new
         * LinkedHashSet, which drops duplicates and keeps first-seen order. Example: existing [a,
         * b] with collection [b, c] gives {a, b, c}.
         */
        @JvmStatic
        fun mergeCollections(existing: Collection<Any?>?, collection: Collection<Any?>): Collection<Any?>? {
            if (collection.isEmpty()) {
                return existing
            }
            if (existing == null) {
                return collection
            }
            if (existing is LinkedHashSet<*>) {
                (existing as LinkedHashSet<Any?>).addAll(collection)
                return existing
            }
            val merged = LinkedHashSet<Any?>(existing)
            merged.addAll(collection)
            return merged
        }

        /**
         * The controller is stored as the container's tag under
         * R.id.special_effects_controller_view_tag, so later calls for the same container return
         * the same instance. A tag of any other type is overwritten with a new controller.
         */
        @JvmStatic
        fun getOrCreateSpecialEffectsController(
            container: ViewGroup,
            factory: androidx.fragment.app.f2_2,
        ): androidx.fragment.app.m_2 {
            val tag = container.getTag(R.id.special_effects_controller_view_tag)
            if (tag is androidx.fragment.app.m_2) {
                return tag
            }
            val controller = androidx.fragment.app.m_2(container)
            container.setTag(R.id.special_effects_controller_view_tag, controller)
            return controller
        }
    }
}
