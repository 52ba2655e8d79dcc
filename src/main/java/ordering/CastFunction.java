package ordering;

import entries.Node;
import functions.BrushTypeCallback;

/**
 * Both ids do the same thing: cast the value to Node, which throws on any other non-null type.
 */
public final class CastFunction implements BrushTypeCallback {
    public final int id;

    public CastFunction(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke(Object value) {
        switch (id) {
            case 0:
                return (Node) value;
            default:
                return (Node) value;
        }
    }
}
