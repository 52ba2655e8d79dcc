package rx.core

import app.classid.Name
import no.ClassifierDescriptor
import no.h_2
import vo.LookupLocation

class ChainedMemberScope(val debugName: String, val scopes: Array<out MemberScope>) : MemberScope {

    override fun a(): Set<Name> {
        // LinkedHashSet keeps first-seen order across scopes and drops names repeated in later
        // scopes.
        val set = LinkedHashSet<Name>()
        for (scope in scopes) {
            set.addAll(scope.a())
        }
        return set
    }

    override fun b(
        name: Name,
        location: LookupLocation?
    ): Collection<*> {
        // Zero or one scope skips merging. Several scopes are folded through qr.t starting from
        // null, and a null result becomes an empty set.
        return when (scopes.size) {
            0 -> emptyList<Any?>()
            1 -> scopes[0].b(name, location)
            else -> scopes.fold<MemberScope, Collection<Any?>?>(null) { set, scope ->
                qr.t(set, scope.b(name, location))
            } ?: emptySet<Any?>()
        }
    }


    override fun c(name: Name, location: LookupLocation): ClassifierDescriptor? {
        var foundResult: ClassifierDescriptor? = null
        for (scope in scopes) {
            val contributedClassifier = scope.c(name, location)

            if (contributedClassifier != null) {
                // The first classifier that is not an h_2 with X() true is returned at once, even
                // if an earlier scope gave such an h_2.
                if (contributedClassifier !is h_2 || !contributedClassifier.X()) {
                    return contributedClassifier
                }

                // Among h_2 results with X() true, the earliest one is kept as the fallback.
                if (foundResult == null) {
                    foundResult = contributedClassifier
                }
            }
        }
        return foundResult
    }

    override fun d(
        kindFilter: g_2,
        nameFilter: (Name) -> Boolean
    ): Collection<*> {
        return when (scopes.size) {
            0 -> emptyList<Any?>()
            1 -> scopes[0].d(kindFilter, nameFilter)
            else -> scopes.fold<MemberScope, Collection<Any?>?>(null) { set, scope ->
                qr.t(set, scope.d(kindFilter, nameFilter))
            } ?: emptySet<Any?>()
        }
    }

    override fun e(
        name: Name,
        location: LookupLocation?
    ): Collection<*> {
        return when (scopes.size) {
            0 -> emptyList<Any?>()
            1 -> scopes[0].e(name, location)
            else -> scopes.fold<MemberScope, Collection<Any?>?>(null) { set, scope ->
                qr.t(set, scope.e(name, location))
            } ?: emptySet<Any?>()
        }
    }

    override fun f(): Set<Name>? = vp.b(scopes.asIterable())


    override fun g(): Set<Name> {
        val set = LinkedHashSet<Name>()
        for (scope in scopes) {
            set.addAll(scope.g())
        }
        return set
    }

    override fun toString(): String {
        return debugName
    }
}
