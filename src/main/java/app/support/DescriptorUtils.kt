/*
 * Gathers static helpers on a single object, exposed to Java through @JvmStatic and @JvmField.
 * They cover listener notification, bit masking, descriptor copying and lookups, NavController
 * discovery and argument checks. The only state they share is the mutable isViewBound field, which
 * starts as null. findSuperclassDescriptor walks supertypes recursively. isInlineOnlyAccess relies
 * on throwArgumentNullException to reject null inputs with a message naming the parameter and the
 * check.
 */
package app.support

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.ui.h0_2
import cq.y_2
import kotlin.jvm.internal.c0_2
import kotlin.jvm.internal.g0_2
import qo.r0
import u7.j0_2
import screens.ChangeListener

object DescriptorUtils {

    @JvmStatic
    fun notifyChanged(e: ChangeListener, value: Boolean) {
        e.onChanged("", value)
    }

    @JvmStatic
    fun interleaveBits(i: Int): Int {
        val i1 = 0x12492492 and i
        val i2 = 0x24924924 and i
        return (i and 0xc9249249.toInt()) or
                ((i2 shr 1) or i1) or
                ((i1 shl 1) and i2)
    }

    @JvmField
    var isViewBound: Boolean? = null

    /**
     * Builds one new parameter for each pair of new type and old parameter, attached to owner and
     * otherwise copying the old parameter's fields. The assert only runs with assertions enabled;
     * without them, zip stops at the shorter input.
     */
    @JvmStatic
    fun copyValueParameters(
        processThis: List<y_2>,
        oldValueParameters: Collection<r0>,
        owner: no.s_2
    ): ArrayList<r0> {
        assert(processThis.size == oldValueParameters.size)
        val pairs = processThis.zip(oldValueParameters)
        val result = ArrayList<r0>(pairs.size)
        for ((type, oldParameter) in pairs) {
            // Where the old parameter has a non-null j, the new one gets a value derived from
            // owner and the new type instead of the old value.
            result.add(
                r0(
                    owner,
                    null,
                    oldParameter.f,
                    oldParameter.annotations,
                    oldParameter.name,
                    type,
                    oldParameter.F0(),
                    oldParameter.h,
                    oldParameter.i,
                    if (oldParameter.j != null) sp.d_2.j(owner).d().f(type) else null,
                    oldParameter.c()
                )
            )
        }
        return result
    }

    /**
     * Walks from the fragment up through its parents. At each level the fragment itself is checked
     * before its parent manager's primary navigation fragment, so the nearest NavHostFragment
     * wins.
     */
    @JvmStatic
    fun findNavController(fragment: Fragment): j0_2 {
        var current: Fragment? = fragment
        while (current != null) {
            if (current is NavHostFragment) {
                return current.c()
            }
            val primaryNavFragment =
                current.parentFragmentManager.primaryNavigationFragment
            if (primaryNavFragment is NavHostFragment) {
                return primaryNavFragment.c()
            }
            current = current.parentFragment
        }
        // Try looking for one associated with the view instead, if applicable
        val view = fragment.view
        if (view != null) {
            return ic.c_2.u(view)
        }
        // Try fetching the navController that is attached to the Fragment's dialog as a last resort
        val nullableView = (fragment as? DialogFragment)
            ?.dialog
            ?.window
            ?.decorView
        if (nullableView != null) {
            return ic.c_2.u(nullableView)
        }
        throw IllegalStateException("Fragment $fragment does not have a NavController set")
    }

    @JvmStatic
    fun findPolymorphicSerializer(serializer: zq.d_2, encoder: cr.d_2, value: Any) {
        encoder.b()
        val baseClass = serializer.a
        if (mc.m_2.o(baseClass).isInstance(value)) {
            g0_2.f(1, null)
        }
        // No serializer is registered for the value's class
        val valueClass = c0_2.a.b(value.javaClass)
        val name = valueClass.h()
        dr.w0_2.h(name ?: valueClass.toString(), baseClass)
    }

    /**
     * Takes the first supertype not excluded by ko.h_2.x whose classifier passes op.d_2.n with 1
     * or 3. If that class's Y() is an h0_2 it is returned; otherwise the search repeats from that
     * class and gives null once a class has no qualifying supertype.
     */
    @JvmStatic
    fun findSuperclassDescriptor(classDescriptor: no.e_2): h0_2? {
        var superClass: no.e_2? = null
        for (superType in classDescriptor.g().t0().f()) {
            superType as y_2
            if (ko.h_2.x(superType)) continue

            val classifier = superType.t0().e()
            if (op.d_2.n(classifier, 1) || op.d_2.n(classifier, 3)) {
                superClass = classifier as no.e_2
                break
            }
        }
        if (superClass == null) {
            return null
        }
        val scope = superClass.Y()
        return (scope as? h0_2) ?: findSuperclassDescriptor(superClass)
    }

    /**
     * Index 0 and any other unlisted value map to propertyDescriptor and
     * isPropertyWithBackingFieldInOuterClass. 1 and 2 map to companionObject with their own method
     * names, and 3 maps to memberDescriptor with hasJvmFieldAnnotation.
     */
    @JvmStatic
    fun throwArgumentNullException(i: Int): Nothing {
        val os = arrayOfNulls<Any>(3)
        os[0] = if (i != 1 && i != 2) {
            if (i != 3) "propertyDescriptor" else "memberDescriptor"
        } else {
            "companionObject"
        }
        os[1] = "kotlin/reflect/jvm/internal/impl/load/java/DescriptorsJvmAbiUtil"
        os[2] = when (i) {
            1 -> "isClassCompanionObjectWithBackingFieldsInOuter"
            2 -> "isMappedIntrinsicCompanionObject"
            3 -> "hasJvmFieldAnnotation"
            else -> "isPropertyWithBackingFieldInOuterClass"
        }
        val s = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *os)
        throw IllegalArgumentException(s)
    }

    /**
     * Checks whether a property declared in a companion object keeps its backing field in the outer class.
     */
    @JvmStatic
    fun isInlineOnlyAccess(propertyDescriptor: no.j0_2?): Boolean {
        // throwArgumentNullException returns Nothing, so propertyDescriptor is smart-cast to
        // non-null after this check.
        if (propertyDescriptor == null) throwArgumentNullException(0)
        // Descriptors of kind 2 never qualify.
        if (propertyDescriptor.kind == 2) return false
        val callee = propertyDescriptor.e_4() ?: throwArgumentNullException(1)
        // The first rule holds when the container passes op.d_2.l and its own container passes
        // op.d_2.n with 1 or 3. It is excluded when the container also passes op.d_2.l and its
        // sp.d_2.f name is listed in ko.d_2.a.
        if (op.d_2.l(callee)) {
            val outer = callee.e_4()
            if (op.d_2.n(outer, 1) || op.d_2.n(outer, 3)) {
                val classDescriptor = callee as no.e_2
                val isMapped = op.d_2.l(classDescriptor) &&
                        sp.d_2.f(classDescriptor)?.f() in ko.d_2.a
                if (!isMapped) return true
            }
        }

        // Otherwise, a container passing op.d_2.l qualifies when the backing field, or failing
        // that the property itself, carries the wo.w_2.a annotation.
        if (op.d_2.l(propertyDescriptor.e_4())) {
            val backingField = propertyDescriptor.g0()
            if (if (backingField != null && backingField.annotations.m(wo.w_2.a)) true
                else propertyDescriptor.annotations.m(wo.w_2.a)
            ) return true
        }

        return false
    }
}
