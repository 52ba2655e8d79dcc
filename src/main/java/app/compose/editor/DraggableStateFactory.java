package app.compose.editor;

public final class DraggableStateFactory implements wn.a_2 {
    public final float start;
    public final float end;
    public final pq.c0_2 scope;

    public DraggableStateFactory(float f, float f2, pq.c0_2 coroutineScope) {
        this.start = f;
        this.end = f2;
        this.scope = coroutineScope;
    }

    @Override
    public final Object invoke() {
        // Progress starts at the start bound.
        return new DraggableState(this.start, this.end, this.scope, this.start);
    }
}
