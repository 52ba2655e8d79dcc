/*
 * Sets a DraggableState's progress directly from the first argument and refreshes its drag state.
 * The second argument is ignored. Unlike drag, the value is not clamped and no velocity sample is
 * recorded. Both type codes act the same.
 */
package app.compose.editor;

public final class ProgressSetter implements kotlin.jvm.functions.Function2 {
    public final int type;
    public final DraggableState state;

    public ProgressSetter(DraggableState draggableState, int i) {
        this.type = i;
        this.state = draggableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.type;
        // Unboxing the first argument throws if it is null.
        float floatValue = (Float) obj;
        DraggableState draggableState = this.state;
        switch (i) {
            case 0:
                draggableState.progressState.setFloatValue(floatValue);
                draggableState.updateState(floatValue);
                return kotlin.Unit.INSTANCE;
            default:
                draggableState.progressState.setFloatValue(floatValue);
                draggableState.updateState(floatValue);
                return kotlin.Unit.INSTANCE;
        }
    }
}
