/*
 * Comparators over Kotlin reflection descriptors, chosen by id. Id 0 sorts declarations by kind
 * rank, highest first, then by name; enum entries tie with each other. Any other id sorts class
 * descriptors by the string form of their fully qualified names.
 */
package ordering;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;

public final class OrderingComparator implements Comparator {
    /**
     * Shared id 0 instance for sorting declarations.
     */
    public static final OrderingComparator INSTANCE = new OrderingComparator(0);

    public final int id;

    public OrderingComparator(int id) {
        this.id = id;
    }

    // Higher ranks sort first.
    public static final int rank(DeclarationDescriptor entry) {
        // Enum entries are checked first because they are also ClassDescriptors and would
        // otherwise get rank 2.
        if (DescriptorUtils.isEnumEntry(entry)) {
            return 8;
        } else if (entry instanceof ConstructorDescriptor) {
            return 7;
        } else if (entry instanceof PropertyDescriptor) {
            // Members without an extension receiver rank above extensions: property 6 against 5,
            // function 4 against 3.
            return ((PropertyDescriptor) entry).getExtensionReceiverParameter() != null ? 5 : 6;
        } else if (entry instanceof FunctionDescriptor) {
            return ((FunctionDescriptor) entry).getExtensionReceiverParameter() != null ? 3 : 4;
        } else if (entry instanceof ClassDescriptor) {
            return 2;
        } else {
            return entry instanceof TypeAliasDescriptor ? 1 : 0;
        }
    }

    @Override
    public final int compare(Object first, Object second) {
        Integer result;
        switch (id) {
            case 0:
                DeclarationDescriptor firstEntry = (DeclarationDescriptor) first;
                DeclarationDescriptor secondEntry = (DeclarationDescriptor) second;
                // Subtracting in this order puts higher ranks first. A constructor (7) as first
                // and a function (4) as second gives 4 - 7 = -3, so the constructor sorts earlier.
                int rankDiff = rank(secondEntry) - rank(firstEntry);
                if (rankDiff != 0) {
                    result = rankDiff;
                } else if (DescriptorUtils.isEnumEntry(firstEntry) && DescriptorUtils.isEnumEntry(secondEntry)) {
                    result = 0;
                } else {
                    result = firstEntry.getName().compareTo(secondEntry.getName());
                    // A name tie becomes null here and is turned back into 0 at the return, so
                    // equal names still compare as 0.
                    if (result == 0) {
                        result = null;
                    }
                }

                return result != null ? result : 0;
            default:
                // Casts both arguments to ClassDescriptor, so any other type throws ClassCastException.
                return ComparisonsKt.compareValues(DescriptorUtils.getFqName((ClassDescriptor) first).asString(), DescriptorUtils.getFqName((ClassDescriptor) second).asString());
        }
    }
}
