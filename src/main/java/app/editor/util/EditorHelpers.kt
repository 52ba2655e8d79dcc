/*
 * Gathers helpers for an Android editor screen: binding watermark UI and running a coroutine tied
 * to a fragment's view lifecycle, building the CursorAnchorInfo that reports selection, insertion
 * marker and composing-character bounds to an input method, descriptor lookups that map special
 * built-in callables to JVM names, and Long arithmetic that checks for overflow.
 * buildCursorAnchorInfo relies on containsPoint for its visibility flags. It resets the caller's
 * builder before filling it. specialBuiltinJvmName and overriddenBuiltinWithDifferentJvmName both
 * start from overriddenSpecialBuiltin, which filters by name before it walks overridden
 * descriptors. The numeric helpers keep no state.
 */
package app.editor.util

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Build
import android.view.View
import android.view.inputmethod.CursorAnchorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import builtins.BuiltinChecks
import app.tasks2.UrlUtils
import concurrent.WorkerThread
import descriptors.CallableMember
import descriptors.ClassDescriptor
import descriptors.FunctionMember
import descriptors.PropertyAccessorMember
import descriptors.PropertyMember
import editorui.WatermarkCallback
import editorui.renderBitmap
import functions.SimpleFunctionMember
import geometry.BoundsRect
import hierarchy.ClassHierarchy
import javaclass.JavaClassModel
import kotlinx.coroutines.launch
import numeric.NumberChecks
import resolve.DescriptorLookup
import shared.AdjustmentCatalog
import shared.LifecycleCollect
import signatures.JvmSignatures
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import special.ErasedSignatures
import special.OverridePredicates
import special.SpecialFunctions
import special.SpecialProperties
import textinput.EditorBoundsApi33
import textinput.LineBoundsApi34
import textinput.OffsetMap
import textinput.TextValue
import textlayout.LayoutResult
import textlayout.TextRange
import textstyle.TextDirection
import typechecker.SupertypeNode
import typechecker.TypeDebug
import types.TypeSubstitutions
import types.TypeSubstitutor
import types.TypeUtils
import types.UnwrappedType
import ui.ClickUtils
import app.remove.ui2.RemoveViewModel
import java.math.RoundingMode
import java.util.ArrayDeque
import java.util.concurrent.locks.LockSupport

/**
 * Returns null both when the fragment has no view yet and when its view lacks the container, so
 * callers treat either case as having no watermark UI.
 */
fun Fragment.findWatermarkContainer(): View? {
    return view?.findViewById<View>(R.id.watermark_container)
}

/**
 * The early return matters because viewLifecycleOwner throws while the fragment has no view. When
 * the container exists, a click callback is attached and watermarkEnabled is collected on the view
 * lifecycle owner, so collection ends with the view rather than with the fragment.
 */
internal fun bindWatermark(fragment: Fragment, viewModel: RemoveViewModel) {
    if (fragment.findWatermarkContainer() == null) return
    fragment.findWatermarkContainer()?.let { ClickUtils.setOnClick(it, WatermarkCallback(0, fragment)) }
    LifecycleCollect.collectIn(
        viewModel.watermarkEnabled,
        fragment.viewLifecycleOwner,
        WatermarkCallback(1, fragment),
    )
}

/**
 * worker is passed as the blocker object that thread dumps report. Requests above the cap are
 * clamped, not rejected.
 */
fun parkNanos(worker: WorkerThread, nanos: Long) {
    LockSupport.parkNanos(worker, nanos.coerceAtMost(2_147_483_647_999_999_999L))
}

/**
 * The coroutine runs in the view lifecycle's scope, so it is cancelled when the fragment's view is
 * destroyed; calling this before the view exists throws.
 */
fun Fragment.launchInViewLifecycle(view: View?, bitmap: Bitmap) {
    viewLifecycleOwner.lifecycleScope.launch {
        renderBitmap(this@launchInViewLifecycle, view, bitmap)
    }
}

fun buildCursorAnchorInfo(
    builder: CursorAnchorInfo.Builder,
    textValue: TextValue,
    offsetMap: OffsetMap,
    layoutResult: LayoutResult,
    matrix: Matrix,
    innerBounds: BoundsRect,
    decorationBounds: BoundsRect,
    includeInsertionMarker: Boolean,
    includeCharacterBounds: Boolean,
    includeEditorBounds: Boolean,
    includeLineBounds: Boolean,
): CursorAnchorInfo {
    // Clearing first keeps values from an earlier use of this builder out of the result.
    builder.reset()
    builder.setMatrix(matrix)
    // Taking min and max orders the two ends, so a selection dragged backwards still reports start
    // before end.
    val selectionStart = TextRange.min(textValue.selection)
    builder.setSelectionRange(selectionStart, TextRange.max(textValue.selection))
    // A negative selection start sets no insertion marker.
    if (includeInsertionMarker && selectionStart >= 0) {
        // Layout queries take transformed offsets, so the text offset is mapped through offsetMap
        // first.
        val transformed = offsetMap.originalToTransformed(selectionStart)
        val cursorRect = layoutResult.cursorRect(transformed)
        // The width is the upper 32 bits of the packed layout size. Clamping keeps a trailing
        // cursor inside the layout: a left of 305.0 with width 300 reports 300.0.
        val width = (layoutResult.size shr 32).toInt().toFloat()
        val x = cursorRect.left.coerceIn(0.0f, width)
        val topVisible = innerBounds.containsPoint(x, cursorRect.top)
        val bottomVisible = innerBounds.containsPoint(x, cursorRect.bottom)
        val isRtl = layoutResult.bidiRunDirection(transformed) == TextDirection.Rtl
        // Both ends inside innerBounds give only VISIBLE, one end inside gives VISIBLE plus
        // INVISIBLE, and neither end inside gives only INVISIBLE.
        var flags = if (topVisible || bottomVisible) CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION else 0
        if (!topVisible || !bottomVisible) {
            flags = flags or CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION
        }
        if (isRtl) {
            flags = flags or CursorAnchorInfo.FLAG_IS_RTL
        }
        builder.setInsertionMarkerLocation(x, cursorRect.top, cursorRect.bottom, cursorRect.bottom, flags)
    }
    if (includeCharacterBounds) {
        val composition = textValue.composition
        // With no composition both ends are -1 and fail the check below, so no composing text or
        // character bounds are added.
        val compositionStart = if (composition != null) TextRange.min(composition.packedValue) else -1
        val compositionEnd = if (composition != null) TextRange.max(composition.packedValue) else -1
        // An empty composition, where start equals end, is skipped as well.
        if (compositionStart >= 0 && compositionStart < compositionEnd) {
            builder.setComposingText(
                compositionStart,
                textValue.annotatedText.text.subSequence(compositionStart, compositionEnd),
            )
            val startTransformed = offsetMap.originalToTransformed(compositionStart)
            val endTransformed = offsetMap.originalToTransformed(compositionEnd)
            // Four floats (left, top, right, bottom) per transformed character.
            val boxes = FloatArray((endTransformed - startTransformed) * 4)
            layoutResult.paragraphs.fillBoundingBoxes(
                boxes,
                com.facebook.appevents.h_2.b(startTransformed, endTransformed),
            )
            // Loops over original offsets so each bound is reported at the offset the input method
            // knows, while its box is read at the transformed position. For example, with
            // startTransformed 10 and an offset mapping to 12, the box starts at index (12 - 10) *
            // 4 = 8.
            for (offset in compositionStart until compositionEnd) {
                val transformed = offsetMap.originalToTransformed(offset)
                val index = (transformed - startTransformed) * 4
                val left = boxes[index]
                val top = boxes[index + 1]
                val right = boxes[index + 2]
                val bottom = boxes[index + 3]
                // VISIBLE means the box overlaps innerBounds at all. Edges that only touch, such
                // as right == innerBounds.left, count as no overlap.
                var flags = if (!(innerBounds.right <= left) && !(right <= innerBounds.left) &&
                    !(innerBounds.bottom <= top) && !(bottom <= innerBounds.top)
                ) {
                    CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION
                } else {
                    0
                }
                // INVISIBLE is set when either the top-left or the bottom-right corner lies
                // outside, so a partly clipped box carries both flags.
                if (!innerBounds.containsPoint(left, top) || !innerBounds.containsPoint(right, bottom)) {
                    flags = flags or CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION
                }
                if (layoutResult.bidiRunDirection(transformed) == TextDirection.Rtl) {
                    flags = flags or CursorAnchorInfo.FLAG_IS_RTL
                }
                builder.addCharacterBounds(offset, left, top, right, bottom, flags)
            }
        }
    }
    // setEditorBounds exists only from API 33 and addVisibleLineBounds only from API 34, so each
    // request is honoured only on devices new enough for it.
    val sdk = Build.VERSION.SDK_INT
    if (sdk >= 33 && includeEditorBounds) {
        EditorBoundsApi33.setEditorBounds(builder, decorationBounds)
    }
    if (sdk >= 34 && includeLineBounds) {
        LineBoundsApi34.addVisibleLineBounds(builder, layoutResult, innerBounds)
    }
    return builder.build()
}

/**
 * For example, Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE. The operands agree in sign while a and
 * the result differ, so it throws instead of returning the wrapped value.
 */
fun checkedAdd(a: Long, b: Long): Long {
    val result = a + b
    // Overflow happened only if both operands share a sign that the result does not.
    if (!(((a xor b) < 0L) or ((a xor result) >= 0L))) {
        throw ArithmeticException("overflow: checkedAdd($a, $b)")
    }
    return result
}

/**
 * All four edges are inclusive, so a point on the border counts as inside. If left > right or top
 * > bottom, no point is inside.
 */
internal fun BoundsRect.containsPoint(x: Float, y: Float): Boolean {
    return x <= right && left <= x && y <= bottom && top <= y
}

/**
 * Non-builtin callables give null at once. For a property, the name comes from the fully qualified
 * name of the first overridden member matching the getter predicate. For a simple function, it
 * comes from its computed JVM signature. Null is returned when no table entry matches.
 */
fun specialBuiltinJvmName(callable: FunctionMember): String? {
    val overridden = if (BuiltinChecks.isFromBuiltins(callable)) callable.overriddenSpecialBuiltin() else null
    var jvmName: String? = null
    if (overridden != null) {
        val resolved = DescriptorLookup.propertyIfAccessor(overridden)
        if (resolved is PropertyMember) {
            BuiltinChecks.isFromBuiltins(resolved)
            val match = DescriptorLookup.firstOverridden(
                DescriptorLookup.propertyIfAccessor(resolved),
                OverridePredicates.propertyGetterMatch,
            )
            if (match != null) {
                val name = SpecialProperties.jvmNamesByFqName[DescriptorLookup.fqName(match)]
                if (name != null) {
                    jvmName = name.asString()
                }
            }
        } else if (resolved is SimpleFunctionMember) {
            val signature = JvmSignatures.computeJvmSignature(resolved)
            val name = if (signature == null) null else SpecialFunctions.jvmNamesBySignature[signature]
            if (name != null) {
                jvmName = name.asString()
            }
        }
    }
    return jvmName
}

/**
 * Cheap name filter first: if neither the callable's own name is a special function name nor its
 * property's name (the owning property for an accessor) is a special property short name, it
 * returns null without walking overrides. Otherwise it returns the first overridden member that
 * matches the predicate for its kind, and null for other callable kinds.
 */
fun CallableMember.overriddenSpecialBuiltin(): CallableMember? {
    val isSpecialFunctionName = name in SpecialFunctions.names
    if (!isSpecialFunctionName && DescriptorLookup.propertyIfAccessor(this).name !in SpecialProperties.shortNames) {
        return null
    }
    return when (this) {
        is PropertyMember, is PropertyAccessorMember ->
            DescriptorLookup.firstOverridden(this, OverridePredicates.propertyMatch)
        is SimpleFunctionMember ->
            DescriptorLookup.firstOverridden(this, OverridePredicates.functionMatch)
        else -> null
    }
}

/**
 * Special builtins take priority. Otherwise only names flagged by ErasedSignatures are searched,
 * with signature matching. Null when neither applies.
 */
fun CallableMember.overriddenBuiltinWithDifferentJvmName(): CallableMember? {
    val special = overriddenSpecialBuiltin()
    if (special != null) {
        return special
    }
    if (!ErasedSignatures.isSpecialName(name)) {
        return null
    }
    return DescriptorLookup.firstOverridden(this, OverridePredicates.signatureMatch)
}

/**
 * Walks superclasses from the nearest upward, skipping Java classes. The first Kotlin superclass
 * whose type has a supertype with the special member's class constructor decides the answer: true
 * unless that superclass comes from builtins. Returns false if none qualifies. The cast on the
 * next line throws if the member's container is not a class.
 */
fun ClassDescriptor.hasKotlinSuperClassWithOverrideOf(specialCallableDescriptor: CallableMember): Boolean {
    val specialClassType = (specialCallableDescriptor.containingDeclaration as ClassDescriptor).defaultType
    var superClass: ClassDescriptor? = ClassHierarchy.superClass(this)
    while (superClass != null) {
        if (superClass !is JavaClassModel) {
            val subtype = superClass.defaultType
            // Breadth-first search for the supertype of `subtype` whose constructor matches the special class.
            val queue = ArrayDeque<SupertypeNode>()
            var correspondingSupertype: UnwrappedType? = null
            queue.add(SupertypeNode(subtype, null))
            val targetConstructor = specialClassType.typeConstructor
            while (!queue.isEmpty()) {
                // Each node keeps its parent, so the path from subtype to the match can be
                // replayed once a match is found.
                val node = queue.poll()
                var substituted = node.type
                val nodeConstructor = substituted.typeConstructor
                // A node that does not match enqueues its direct supertypes and is otherwise
                // dropped.
                if (nodeConstructor != targetConstructor) {
                    for (immediateSupertype in nodeConstructor.supertypes) {
                        queue.add(SupertypeNode(immediateSupertype, node))
                    }
                    continue
                }
                // The match is rewritten along its path back to subtype: each ancestor's arguments
                // are substituted into it, and nullability is OR-ed, so any nullable step makes
                // the result nullable.
                var isNullable = substituted.isMarkedNullable
                var parent = node.parent
                while (parent != null) {
                    val parentType = parent.type
                    // If any argument's projection kind differs from 1, the substituted type goes
                    // through approximateCapturedTypes and its upper bound is kept; otherwise the
                    // substitution result is used as is.
                    if (parentType.arguments.any { it.projectionKind != 1 }) {
                        val substitution = com.bumptech.glide.f_2.P(
                            TypeSubstitutions.factory.create(parentType.typeConstructor, parentType.arguments),
                        )
                        substituted = UrlUtils.approximateCapturedTypes(
                            TypeSubstitutor(substitution).safeSubstitute(1, substituted),
                        ).upper
                    } else {
                        val substitution =
                            TypeSubstitutions.factory.create(parentType.typeConstructor, parentType.arguments)
                        substituted = TypeSubstitutor(substitution).safeSubstitute(1, substituted)
                    }
                    isNullable = isNullable || parentType.isMarkedNullable
                    parent = parent.parent
                }
                val substitutedConstructor = substituted.typeConstructor
                // Substitution must keep the constructor found by the search; a mismatch throws an
                // AssertionError that carries debug text for both constructors.
                if (substitutedConstructor != targetConstructor) {
                    throw AssertionError(
                        "Type constructors should be equals!\nsubstitutedSuperType: " +
                            TypeDebug.debugInfo(substitutedConstructor) +
                            ", \n\nsupertype: " + TypeDebug.debugInfo(targetConstructor) +
                            " \n" + (substitutedConstructor == targetConstructor),
                    )
                }
                correspondingSupertype = TypeUtils.makeNullableAsSpecified(substituted, isNullable)
                break
            }
            if (correspondingSupertype != null) {
                return !BuiltinChecks.isFromBuiltins(superClass)
            }
        }
        superClass = ClassHierarchy.superClass(superClass)
    }
    return false
}

/**
 * Divides p by q and rounds by mode. For example, p = 7, q = 2 gives quotient 3 and remainder 1;
 * that is an exact half, and HALF_EVEN increments because 3 is odd, giving 4. A zero q throws from
 * the division.
 */
fun checkCompressedLessThanOrEqual(p: Long, q: Long, mode: RoundingMode): Long {
    val quotient = p / q
    val remainder = p - q * quotient
    if (remainder == 0L) {
        return quotient
    }
    // 1 when p and q share a sign, -1 otherwise.
    val signum = ((p xor q) shr 63).toInt() or 1
    // Division truncates toward zero, so each mode decides whether to step once away from zero in
    // the sign of the true result. For example, -7 / 2 gives -3, and FLOOR moves it to -4.
    val doIncrement = when (mode) {
        RoundingMode.UNNECESSARY -> {
            NumberChecks.checkRoundingUnnecessary(remainder == 0L)
            false
        }

        RoundingMode.DOWN -> false
        RoundingMode.FLOOR -> signum < 0
        RoundingMode.UP -> true
        RoundingMode.CEILING -> signum > 0
        RoundingMode.HALF_DOWN,
        RoundingMode.HALF_UP,
        RoundingMode.HALF_EVEN -> {
            val absRemainder = kotlin.math.abs(remainder)
            // Compares the remainder with its distance to the next multiple of q. Zero is an exact
            // half, and a positive value means past half, so the step is taken.
            val tieResult = absRemainder - (kotlin.math.abs(q) - absRemainder)
            if (tieResult == 0L) {
                mode == RoundingMode.HALF_UP || (mode == RoundingMode.HALF_EVEN && (quotient and 1L) != 0L)
            } else {
                tieResult > 0L
            }
        }

        else -> throw AssertionError()
    }
    return if (doIncrement) quotient + signum.toLong() else quotient
}

/**
 * Both inputs must be non-negative, and gcd(0, 0) is 0. Example gcd(12, 18): removing twos gives x
 * = 3 and y = 9, with 2 and 1 twos. The loop turns x into 6 >> 1 = 3 and y into 3, so the result
 * is 3 << min(2, 1) = 6.
 */
fun gcd(a: Long, b: Long): Long {
    NumberChecks.checkNonNegative(a, "a")
    NumberChecks.checkNonNegative(b, "b")
    if (a == 0L) {
        return b
    }
    if (b == 0L) {
        return a
    }
    // Binary GCD: strip common factors of two, then subtract the smaller odd value from the larger.
    val aTwos = a.countTrailingZeroBits()
    var x = a shr aTwos
    val bTwos = b.countTrailingZeroBits()
    var y = b shr bTwos
    while (x != y) {
        // Branch-free: minDeltaOrZero is delta when delta is negative and 0 otherwise, so y
        // becomes min(x, y) and x becomes the odd part of |x - y|.
        val delta = x - y
        val minDeltaOrZero = (delta shr 63) and delta
        val absDelta = delta - minDeltaOrZero - minDeltaOrZero
        y += minDeltaOrZero
        x = absDelta shr absDelta.countTrailingZeroBits()
    }
    return x shl minOf(aTwos, bTwos)
}

/**
 * Returns a * b, or Long.MAX_VALUE or Long.MIN_VALUE by the product's sign when it overflows. The
 * leading-bit sum estimates the product's width: above 65 it fits, below 64 it cannot fit, and 64
 * or 65 needs an exact check. For example, a = b = 2^32 gives 31 + 0 + 31 + 0 = 62, so it returns
 * Long.MAX_VALUE.
 */
fun saturatedMultiply(a: Long, b: Long): Long {
    val leadingZeros = a.countLeadingZeroBits() + a.inv().countLeadingZeroBits() +
        b.countLeadingZeroBits() + b.inv().countLeadingZeroBits()
    if (leadingZeros > 65) {
        return a * b
    }
    // Long.MAX_VALUE for a positive product, Long.MIN_VALUE for a negative one.
    val limit = ((a xor b) ushr 63) + Long.MAX_VALUE
    // Long.MIN_VALUE times a negative a overflows, yet with a = -1 the division check would pass,
    // since Long.MIN_VALUE / -1 wraps back to Long.MIN_VALUE.
    if ((leadingZeros < 64) or ((b == Long.MIN_VALUE) and (a < 0L))) {
        return limit
    }
    val result = a * b
    // Division confirms the product in the borderline width range. A zero a is skipped because the
    // product is then 0.
    if (a != 0L && result / a != b) {
        return limit
    }
    return result
}

/**
 * Removes at most two leading hyphens: "--name" and "-name" both give "name", "---x" gives "-x",
 * and null is returned unchanged.
 */
fun stripLeadingHyphens(value: String?): String? {
    if (value == null) {
        return null
    }
    if (value.startsWith("--")) {
        return value.substring(2, value.length)
    }
    return if (value.startsWith("-")) value.substring(1, value.length) else value
}
