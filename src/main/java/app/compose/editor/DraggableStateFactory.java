/*
 * Supplies a new DraggableState spanning start to end with progress starting at start. Its initial
 * drag state is therefore Start unless start is at or beyond end.
 */
package app.compose.editor;

public final class DraggableStateFactory implements kotlin.jvm.functions.Function0 {
    public final float start;
    public final float end;
    public final kotlinx.coroutines.CoroutineScope scope;

    public DraggableStateFactory(float f, float f2, kotlinx.coroutines.CoroutineScope coroutineScope) {
        this.start = f;
        this.end = f2;
        this.scope = coroutineScope;
    }

    @Override
    public final Object invoke() {
        return new DraggableState(this.start, this.end, this.scope, this.start);
    }
}
