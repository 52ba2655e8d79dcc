/*
 * Small stand-alone helpers: checks that throw with formatted messages, Android resource and XML
 * attribute readers, constraint and scale arithmetic, modifier builders, and bridges that run
 * callbacks or await a Task through continuations. The functions share no state. Several index
 * checks get their message from badPositionIndex. The color readers call hasAttribute first, so an
 * attribute missing from the XML is never read from the TypedArray.
 */
package app.work

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue

import androidx.compose.foundation.BorderModifierNodeElement
import androidx.datastore.preferences.protobuf.k1_2

import app.network.auth.RetryingApiCall
import app.network.auth.SafeApiCall

import app.dispatch2.BitmapLoader

import c0.f2_2
import c0.t0_2

import colors.ComplexColor

import com.bumptech.glide.d_2
import com.facebook.appevents.h_2
import com.facebook.d0_2
import com.facebook.l_2
import com.facebook.t_2
import com.google.android.gms.tasks.Task

import continuation.Continuation

import coroutines.CancellableContinuation
import coroutines.CoroutineLauncher

import enums.EnumEntriesList

import executors.DirectExecutor

import functions.Callback

import geometry.FloatPair

import graphics.Shape
import graphics.SolidColor

import intrinsics.ContinuationHelper

import layout.ConstraintsFactory

import app.util2.c_2

import ranges.Ranges

import resources.ColorStateLists

import scheduling.IoDispatcher

import semantics.SemanticsConfiguration
import semantics.SemanticsPropertyKey

import sizing.Scale

import suspension.ContinuationImpl

import ui.Modifier

import unit.LayoutConstraints

import java.util.Collections
import java.util.concurrent.CancellationException

import org.xmlpull.v1.XmlPullParser

const val DEFAULT_VALUE = 0

/**
 * Returns true only when at least one activity resolves the VIEW intent and every one of them is
 * com.facebook.CustomTabActivity in this app's own package; an empty result or a null package
 * manager leaves the flag false.
 */
fun isCustomTabActivityAvailable(context: Context, redirectURI: String): Boolean {
    var hasRedirectActivity: Boolean = false
    val resolveInfo = context.packageManager?.queryIntentActivities(Intent().apply {
        action = Intent.ACTION_VIEW
        addCategory(Intent.CATEGORY_DEFAULT)
        addCategory(Intent.CATEGORY_BROWSABLE)
        data = Uri.parse(redirectURI)
    }, PackageManager.GET_RESOLVED_FILTER)

    if (resolveInfo != null) {
        // The first foreign activity returns false at once, even if a matching one was seen
        // earlier.
        for (activityInfo in resolveInfo.map { it.activityInfo }) {
            if (activityInfo.name == "com.facebook.CustomTabActivity"
                && activityInfo.packageName == context.packageName
            ) {
                hasRedirectActivity = true
            } else {
                // any other activity handling the redirect makes it unusable
                return false
            }
        }
    }
    return hasRedirectActivity
}

/**
 * Collections.singletonList is fixed-size and immutable, so add, remove or set throw
 * UnsupportedOperationException despite the MutableList type; a null element is kept as the single
 * entry.
 */
fun <T> singletonListOf(element: T?): MutableList<T?> = Collections.singletonList<T?>(element)

fun Modifier.withDefaultTransform(): Modifier = h_2.n(this, t0_2())

fun requireNotEmpty(arg: String, name: String?) {
    if (arg.isEmpty()) {
        throw IllegalArgumentException("Argument '$name' cannot be empty")
    }
}

/**
 * Nulls are checked before emptiness, so an empty container reports IllegalArgumentException and
 * one holding a null reports NullPointerException.
 */
internal fun checkRequests(container: d0_2) {
    if (container.any { it == null }) {
        throw NullPointerException("Container 'requests' cannot contain null values")
    }

    if (container.isEmpty()) {
        throw IllegalArgumentException("Container 'requests' cannot be empty")
    }
}

/**
 * A null receiver and "" both fail, while a whitespace-only " " passes.
 */
internal fun String?.requireNotNullOrEmpty(propertyName: String?) {
    if (this.isNullOrEmpty()) {
        throw IllegalArgumentException("Argument '$propertyName' cannot be null or empty")
    }
}

/**
 * Without a theme, theme attributes stay unresolved; with one, the default style attribute and
 * resource are both 0, so only the theme and the set supply values.
 */
fun obtainAttributes(
    resources: Resources,
    theme: Resources.Theme?,
    set: AttributeSet?,
    attrs: IntArray
): TypedArray {
    if (theme == null) {
        return resources.obtainAttributes(set, attrs)
    }
    return theme.obtainStyledAttributes(set, attrs, 0, 0)
}

/**
 * Runs the block wrapped in SafeApiCall through CoroutineLauncher.withContext on
 * IoDispatcher.INSTANCE, returning that call's result; retryingApiCall differs only in its
 * RetryingApiCall wrapper.
 */
fun safeApiCall(block: Callback, continuation: Continuation): Any? {
    return CoroutineLauncher.withContext(IoDispatcher.INSTANCE, SafeApiCall(block, null), continuation)
}

fun retryingApiCall(block: Callback, continuation: Continuation): Any? {
    return CoroutineLauncher.withContext(IoDispatcher.INSTANCE, RetryingApiCall(block, null), continuation)
}

internal fun requireSdkInitialized() {
    if (!t_2.o.get()) {
        throw l_2("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.")
    }
}

// Reduces both packed components by the given amount, never below zero
fun shrinkBy(packed: Long, amount: Float): Long {
    // Example: x 5, y 2 and amount 3 repack as 2 and max(0, -1) = 0.
    return d_2.a(
        Math.max(0.0f, FloatPair.getX(packed) - amount),
        Math.max(0.0f, FloatPair.getY(packed) - amount)
    )
}

/**
 * Differs from withMaxTransform only in the second f2_2 argument, 0 versus 1.
 */
fun Modifier.withMinTransform(): Modifier = h_2.n(this, f2_2(3, 0))

fun Modifier.withMaxTransform(): Modifier = h_2.n(this, f2_2(3, 1))

fun clearAt(index: Int, array: Array<Any?>) {
    if (index < array.size) {
        array[index] = null
    }
}

/**
 * Non-positive counts fail before ordering is checked; 3 and 3 pass, 4 and 2 fail.
 */
fun validateMinMaxLines(minLines: Int, maxLines: Int) {
    if (minLines <= 0 || maxLines <= 0) {
        throw IllegalArgumentException(
            "both minLines $minLines and maxLines $maxLines must be greater than zero"
        )
    }
    if (minLines > maxLines) {
        throw IllegalArgumentException("minLines $minLines must be less than or equal to maxLines $maxLines")
    }
}

/**
 * A finished task is unwrapped at once: its exception is rethrown first, then cancellation becomes
 * CancellationException, and only then is the result returned. Otherwise a CancellableContinuation
 * is resumed by a completion listener on DirectExecutor, which runs it on the completing thread,
 * and getResult supplies the returned value.
 */
fun awaitTask(task: Task<Any?>, continuation: ContinuationImpl): Any? {
    val result: Any?
    if (task.isComplete) {
        val exception = task.exception
        if (exception != null) {
            throw exception
        }
        if (task.isCanceled) {
            throw CancellationException("Task $task was cancelled normally.")
        }
        result = task.result
    } else {
        val cancellable = CancellableContinuation(1, ContinuationHelper.intercepted(continuation))
        cancellable.initCancellability()
        task.addOnCompleteListener(DirectExecutor.INSTANCE, c_2(cancellable, 28))
        result = cancellable.getResult()
    }
    return result
}

/**
 * Only builds the message; callers throw. The negative-index case wins, so index -1 with size -5
 * gets that message, while index 4 with size -5 throws IllegalArgumentException.
 */
fun badPositionIndex(index: Int, size: Int, desc: String): String {
    if (index < 0) {
        return BitmapLoader.format("%s (%s) must not be negative", desc, index)
    }
    if (size < 0) {
        throw IllegalArgumentException("negative size: $size")
    }
    return BitmapLoader.format("%s (%s) must not be greater than size (%s)", desc, index, size)
}

/**
 * The border element is appended with then, so it follows every modifier already in the chain.
 */
fun Modifier.border(width: Float, color: Long, shape: Shape): Modifier {
    val brush = SolidColor(color)
    return then(BorderModifierNodeElement(width, brush, shape))
}

/**
 * The value overloads format only on failure, so passing checks do no string work; the Long
 * overload takes expression before message.
 */
fun checkArgument(value: Int, message: String, expression: Boolean) {
    if (!expression) {
        throw IllegalArgumentException(BitmapLoader.format(message, value))
    }
}

fun checkArgument(value: Long, expression: Boolean, message: String) {
    if (!expression) {
        throw IllegalArgumentException(BitmapLoader.format(message, value))
    }
}

fun checkArgument(value: Any?, message: String, expression: Boolean) {
    if (!expression) {
        throw IllegalArgumentException(BitmapLoader.format(message, value))
    }
}

fun checkArgument(message: String?, expression: Boolean) {
    if (!expression) {
        throw IllegalArgumentException(message)
    }
}

fun checkArgument(expression: Boolean) {
    if (!expression) {
        throw IllegalArgumentException()
    }
}

/**
 * Valid indexes run from 0 to size - 1. For size 3, index 3 gets the less-than-size message and -1
 * the negative one. A non-negative index with a negative size throws IllegalArgumentException.
 */
fun checkElementIndex(index: Int, size: Int) {
    if (index >= 0 && index < size) {
        return
    }
    val message: String
    if (index >= 0) {
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        message = BitmapLoader.format("%s (%s) must be less than size (%s)", "index", index, size)
    } else {
        message = BitmapLoader.format("%s (%s) must not be negative", "index", index)
    }
    throw IndexOutOfBoundsException(message)
}

fun checkNonNegative(value: Long, name: String?) {
    if (value < 0L) {
        throw IllegalArgumentException("$name ($value) must be >= 0")
    }
}

fun checkNotNull(reference: Any?, message: String?) {
    if (reference == null) {
        throw NullPointerException(message)
    }
}

/**
 * Unlike checkElementIndex, index equal to size passes: for size 3, 0 through 3 are valid.
 */
fun checkPositionIndex(index: Int, size: Int) {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException(badPositionIndex(index, size, "index"))
    }
}

/**
 * The first bad bound is named: start, then end, and only with both inside 0..size the
 * end-before-start message, as for start 2, end 1, size 5.
 */
fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    if (start < 0 || end < start || end > size) {
        throw IndexOutOfBoundsException(
            if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) {
                    BitmapLoader.format("end index (%s) must not be less than start index (%s)", end, start)
                } else {
                    badPositionIndex(end, size, "end index")
                }
            } else {
                badPositionIndex(start, size, "start index")
            }
        )
    }
}

fun checkRoundingUnnecessary(condition: Boolean) {
    if (!condition) {
        throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
    }
}

fun checkState(value: Any?, message: String, expression: Boolean) {
    if (!expression) {
        throw IllegalStateException(BitmapLoader.format(message, value))
    }
}

/**
 * A null message becomes the text "null".
 */
fun checkState(message: String?, expression: Boolean) {
    if (!expression) {
        throw IllegalStateException(message.toString())
    }
}

fun checkState(expression: Boolean) {
    if (!expression) {
        throw IllegalStateException()
    }
}

/**
 * Ordinal 0 takes the larger destination-to-source ratio and ordinal 1 the smaller; others throw.
 * Source 100 by 200 into 50 by 50 gives 0.5 and 0.25, so 0.5 or 0.25.
 */
fun computeSizeMultiplier(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Scale): Double {
    val widthPercent = dstWidth.toDouble() / srcWidth
    val heightPercent = dstHeight.toDouble() / srcHeight
    val ordinal = scale.ordinal
    val multiplier: Double
    if (ordinal != 0) {
        if (ordinal != 1) {
            throw k1_2(0.toByte(), 6)
        }
        multiplier = Math.min(widthPercent, heightPercent)
    } else {
        multiplier = Math.max(widthPercent, heightPercent)
    }
    return multiplier
}

fun enumEntriesOf(entries: Array<Enum<*>>): EnumEntriesList {
    return EnumEntriesList(entries)
}

fun valuesEqual(first: Int, second: Int): Boolean = first == second

fun codesEqual(first: Int, second: Int): Boolean = first == second

/**
 * Builds packed constraints whose maximum width is taken from [value] only when it matters and is
 * bounded, with [aspectRatio] rounded and kept inside the width range, and the height limited to
 * what the chosen width allows.
 */
fun Constraints(
    value: Long,
    hasBounded: Boolean,
    style: Int,
    aspectRatio: Float
): Long {
    var maxWidth: Int
    // The incoming max width is kept only when it is bounded and either hasBounded is true or
    // style equals 2.
    if (!hasBounded && !BitmapLoader.isEqual(style, 2) || !LayoutConstraints.hasBoundedWidth(value)) {
        maxWidth = Int.MAX_VALUE
    } else {
        maxWidth = LayoutConstraints.maxWidth(value)
    }
    // If the converted aspectRatio is 800 and the width range is 0 to 500, maxWidth becomes 500;
    // equal bounds keep the fixed width.
    if (LayoutConstraints.minWidth(value) != maxWidth) {
        maxWidth = Ranges.coerceIn(
            BitmapLoader.floatToInt(aspectRatio),
            LayoutConstraints.minWidth(value),
            maxWidth
        )
    }
    val maxHeight = LayoutConstraints.maxHeight(value)
    // The minimum width is always 0, and a bounded width is capped at 262142.
    val minWidth = Math.min(0, 262142)
    val width: Int = if (maxWidth == Int.MAX_VALUE) {
        Int.MAX_VALUE
    } else {
        Math.min(maxWidth, 262142)
    }
    // An unbounded width asks for the allowance at width 0; an unbounded max height stays
    // unbounded.
    val allowedHeight = ConstraintsFactory.maxAllowedForSize(if (width == Int.MAX_VALUE) minWidth else width)
    val height = if (maxHeight != Int.MAX_VALUE) Math.min(allowedHeight, maxHeight) else Int.MAX_VALUE
    return ConstraintsFactory.create(minWidth, width, Math.min(allowedHeight, 0), height)
}

/**
 * The attribute is found by name but always read from index 1. Type 2, an unresolved theme
 * attribute, throws; types 28 to 31, TypedValue's color ints, become a single-color list; anything
 * else is inflated from its resource id.
 */
fun getTintList(array: TypedArray, parser: XmlPullParser, theme: Resources.Theme?): ColorStateList? {
    if (hasAttribute(parser, "tint")) {
        val value = TypedValue()
        array.getValue(1, value)
        val type = value.type
        if (type == 2) {
            throw UnsupportedOperationException("Failed to resolve attribute at index 1: $value")
        }
        if (type >= 28 && type <= 31) {
            return ColorStateList.valueOf(value.data)
        }
        return ColorStateLists.inflate(array.resources, array.getResourceId(1, 0), theme)
    }
    return null
}

fun getNamedComplexColor(
    array: TypedArray,
    parser: XmlPullParser,
    theme: Resources.Theme?,
    attrName: String,
    index: Int
): ComplexColor {
    // A missing attribute, a failed inflate and a null result all end in ComplexColor(null, null,
    // 0).
    if (hasAttribute(parser, attrName)) {
        val value = TypedValue()
        array.getValue(index, value)
        val type = value.type
        if (type >= 28 && type <= 31) {
            val data = value.data
            return ComplexColor(null, null, data)
        }
        val resources = array.resources
        val resourceId = array.getResourceId(index, 0)
        var color: ComplexColor? = null
        try {
            color = ComplexColor.inflate(resources, resourceId, theme)
        } catch (e: Exception) {
            // an unreadable color falls back to the default below
        }
        if (color != null) {
            return color
        }
    }
    return ComplexColor(null, null, 0)
}

fun getOrNull(config: SemanticsConfiguration, key: SemanticsPropertyKey): Any? {
    return config.props[key]
}

/**
 * Only the Android namespace is searched, so an attribute in another namespace counts as missing.
 */
fun hasAttribute(parser: XmlPullParser, attrName: String): Boolean {
    return parser.getAttributeValue("http://schemas.android.com/apk/res/android", attrName) != null
}
