/*
 * Casts its argument to CallableDescriptor and returns the same object, for either id. null passes
 * the cast; a value of any other type throws ClassCastException.
 */
package ordering;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.jvm.functions.Function1;

public final class CastFunction implements Function1<Object, Object> {
    public final int id;

    public CastFunction(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object value) {
        switch (id) {
            case 0:
                return (CallableDescriptor) value;
            default:
                return (CallableDescriptor) value;
        }
    }
}
