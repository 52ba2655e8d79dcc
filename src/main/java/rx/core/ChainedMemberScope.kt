/*
 * Combines an ordered array of member scopes into one scope that answers each query by asking
 * every scope in array order. Name queries return the union of the scopes' name sets. Function,
 * variable and descriptor queries join each scope's results into one collection, with shortcuts
 * for zero or one scope. Classifier lookup picks a single result and prefers a classifier that is
 * not an expect declaration. Lookup recording is forwarded to every scope.
 */
package rx.core

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScopeKt.flatMapClassifierNamesOrNull
import kotlin.reflect.jvm.internal.impl.util.collectionUtils.ScopeUtilsKt.concat

/**
 * The order of scopes fixes the order of merged names and results, and decides which classifier
 * wins when several scopes supply one.
 */
class ChainedMemberScope(val debugName: String, val scopes: Array<out MemberScope>) : MemberScope {

    override fun getFunctionNames(): Set<Name> {
        // A LinkedHashSet drops names repeated across scopes and keeps the order in which each
        // name was first seen.
        val set = LinkedHashSet<Name>()
        for (scope in scopes) {
            set.addAll(scope.getFunctionNames())
        }
        return set
    }

    override fun getContributedVariables(
        name: Name,
        location: LookupLocation
    ): Collection<PropertyDescriptor> {
        // With one scope, that scope's own collection is returned as is. Otherwise fold starts
        // from null and concat joins each scope's result onto the accumulated one, and an empty
        // set stands in if the fold ends at null.
        return when (scopes.size) {
            0 -> emptyList<PropertyDescriptor>()
            1 -> scopes[0].getContributedVariables(name, location)
            else -> scopes.fold<MemberScope, Collection<PropertyDescriptor>?>(null) { set, scope ->
                concat(set, scope.getContributedVariables(name, location))
            } ?: emptySet<PropertyDescriptor>()
        }
    }


    override fun getContributedClassifier(name: Name, location: LookupLocation): ClassifierDescriptor? {
        var foundResult: ClassifierDescriptor? = null
        for (scope in scopes) {
            val contributedClassifier = scope.getContributedClassifier(name, location)

            if (contributedClassifier != null) {
                // A classifier that is not an expect declaration is returned at once. Expect ones
                // are only remembered, keeping the first one seen. So if the scopes give expect X
                // and then plain Y, the answer is Y; with only expect results it is the first of
                // them, and with none it is null.
                if (contributedClassifier !is ClassifierDescriptorWithTypeParameters || !contributedClassifier.isExpect) {
                    return contributedClassifier
                }

                if (foundResult == null) {
                    foundResult = contributedClassifier
                }
            }
        }
        return foundResult
    }

    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: (Name) -> Boolean
    ): Collection<DeclarationDescriptor> {
        return when (scopes.size) {
            0 -> emptyList<DeclarationDescriptor>()
            1 -> scopes[0].getContributedDescriptors(kindFilter, nameFilter)
            else -> scopes.fold<MemberScope, Collection<DeclarationDescriptor>?>(null) { set, scope ->
                concat(set, scope.getContributedDescriptors(kindFilter, nameFilter))
            } ?: emptySet<DeclarationDescriptor>()
        }
    }

    override fun getContributedFunctions(
        name: Name,
        location: LookupLocation
    ): Collection<SimpleFunctionDescriptor> {
        return when (scopes.size) {
            0 -> emptyList<SimpleFunctionDescriptor>()
            1 -> scopes[0].getContributedFunctions(name, location)
            else -> scopes.fold<MemberScope, Collection<SimpleFunctionDescriptor>?>(null) { set, scope ->
                concat(set, scope.getContributedFunctions(name, location))
            } ?: emptySet<SimpleFunctionDescriptor>()
        }
    }

    /**
     * Unlike the other name getters, this one is declared nullable and passes on whatever the
     * helper returns.
     */
    override fun getClassifierNames(): Set<Name>? = flatMapClassifierNamesOrNull(scopes.asIterable())


    override fun getVariableNames(): Set<Name> {
        val set = LinkedHashSet<Name>()
        for (scope in scopes) {
            set.addAll(scope.getVariableNames())
        }
        return set
    }

    override fun recordLookup(name: Name, location: LookupLocation) {
        // Every scope records the lookup, in array order.
        for (scope in scopes) scope.recordLookup(name, location)
    }

    override fun toString(): String {
        return debugName
    }
}
