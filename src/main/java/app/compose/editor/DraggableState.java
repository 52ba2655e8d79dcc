package app.compose.editor;

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState;
import androidx.compose.runtime.ParcelableSnapshotMutableState;

import java.util.ArrayList;

import kg.DragChangeListener;

/**
 * Holds a progress value clamped to min..max and a derived start, end or dragging state; keeps the
 * latest drag deltas for velocity.
 */
public final class DraggableState {
    public final ParcelableSnapshotMutableState dragState;
    public long lastTimeMillis;
    public final float max;
    public final float min;
    public pq.x1_2 job;
    public final DragChangeListener onChange;
    public final ParcelableSnapshotMutableFloatState progressState;
    public final pq.c0_2 scope;
    public final ArrayList velocityHistory;
    public int pendingCount;

    public DraggableState(float f, float f2, pq.c0_2 coroutineScope, float f3) {
        this.min = f;
        this.max = f2;
        this.scope = coroutineScope;
        this.progressState = w0.p_2.L(f3);
        // A start value at or past max begins in the end state, otherwise in the start state.
        this.dragState = w0.p_2.N(f3 >= f2 ? EndProgress.INSTANCE : StartProgress.INSTANCE, w0.r0.d);
        this.velocityHistory = new ArrayList();
        this.onChange = new DragChangeListener(this, 6);
    }

    public final void animateTo(final float f) {
        pq.o1_2 job = this.job;
        if (job != null) {
            // Cancels any running animation so only one drives progress.
            job.a(null);
        }
        this.job = pq.e0_2.x(this.scope, null, null, new AnimateToBlock(this, f, null), 3);
    }

    public final void drag(float f) {
        ParcelableSnapshotMutableFloatState parcelableSnapshotMutableFloatState = this.progressState;
        // Subtracts the delta, so a positive drag lowers progress; result stays within min..max.
        float fClamp = va.a_2.n(parcelableSnapshotMutableFloatState.l() - f, this.min, this.max);
        // No change means no state update and no velocity sample.
        if (fClamp == parcelableSnapshotMutableFloatState.l()) {
            return;
        }
        parcelableSnapshotMutableFloatState.m(fClamp);
        updateState(fClamp);
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (Math.abs(f) > 10.0f) {
            // Fast moves above 10 in magnitude are recorded doubled, e.g. 12 becomes 24.
            f *= 2.0f;
        }
        this.velocityHistory.add(new jn.l_2(Long.valueOf(jCurrentTimeMillis), Float.valueOf(f)));
        // Keeps only the five newest samples.
        if (this.velocityHistory.size() > 5) {
            this.velocityHistory.subList(0, this.velocityHistory.size() - 5).clear();
        }
    }

    public final void updateState(final float f) {
        DragProgress draggingState;
        float f2 = this.min;
        float f3 = this.max;
        if (f == f2) {
            draggingState = StartProgress.INSTANCE;
        } else if (f == f3) {
            draggingState = EndProgress.INSTANCE;
        } else {
            // Fraction of the range, e.g. min 0, max 200, value 50 gives 0.25; exact bounds map to
            // the end states instead.
            draggingState = new DraggingState((f - f2) / (f3 - f2));
        }
        this.dragState.setValue(draggingState);
    }
}
