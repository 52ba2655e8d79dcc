/*
 * Tracks a float progress confined to [min, max] for a draggable control. drag applies a delta,
 * clamps it and records recent samples. animateTo runs a coroutine in the given scope. updateState
 * turns a progress value into a Start, End or Dragging value in dragState. The progress and the
 * drag state live in Compose snapshot state, so readers recompose when they change.
 */
package app.compose.editor;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

import java.util.ArrayList;

import kg.DragChangeListener;

public final class DraggableState {
    public final MutableState dragState;
    public long lastTimeMillis;
    public final float max;
    public final float min;
    public kotlinx.coroutines.Job job;
    public final DragChangeListener onChange;
    public final MutableFloatState progressState;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final ArrayList<kotlin.Pair<Long, Float>> velocityHistory;
    public int pendingCount;

    public DraggableState(float f, float f2, kotlinx.coroutines.CoroutineScope coroutineScope, float f3) {
        this.min = f;
        this.max = f2;
        this.scope = coroutineScope;
        this.progressState = androidx.compose.runtime.PrimitiveSnapshotStateKt.mutableFloatStateOf(f3);
        // The initial state is End only when the start value reaches max. Any other value, even
        // one in the middle, starts as Start.
        this.dragState = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(f3 >= f2 ? EndProgress.INSTANCE : StartProgress.INSTANCE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        this.velocityHistory = new ArrayList<>();
        this.onChange = new DragChangeListener(this, 6);
    }

    public final void animateTo(final float f) {
        kotlinx.coroutines.Job job = this.job;
        if (job != null) {
            // Cancelling the previous job keeps a single animation driving the progress at a time.
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        this.job = kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AnimateToBlock(this, f, null));
    }

    public final void drag(float f) {
        MutableFloatState parcelableSnapshotMutableFloatState = this.progressState;
        // The delta is subtracted, so a positive drag lowers progress. For example, with range
        // 0..100, value 90 and f = -20, the result is 110, which is clamped to 100.
        float fClamp = kotlin.ranges.RangesKt.coerceIn(parcelableSnapshotMutableFloatState.getFloatValue() - f, this.min, this.max);
        // When clamping leaves the value unchanged, no state update or velocity sample is
        // recorded.
        if (fClamp == parcelableSnapshotMutableFloatState.getFloatValue()) {
            return;
        }
        parcelableSnapshotMutableFloatState.setFloatValue(fClamp);
        updateState(fClamp);
        long jCurrentTimeMillis = System.currentTimeMillis();
        // Deltas larger than 10 in magnitude are doubled only in the recorded sample, so -15 is
        // stored as -30. Progress already moved by the raw delta.
        if (Math.abs(f) > 10.0f) {
            f *= 2.0f;
        }
        this.velocityHistory.add(new kotlin.Pair<>(Long.valueOf(jCurrentTimeMillis), Float.valueOf(f)));
        // Trims the oldest entries so that only the five most recent samples remain.
        if (this.velocityHistory.size() > 5) {
            this.velocityHistory.subList(0, this.velocityHistory.size() - 5).clear();
        }
    }

    public final void updateState(final float f) {
        DragProgress draggingState;
        float f2 = this.min;
        float f3 = this.max;
        // The ends are matched by exact float equality, so a value just inside a bound counts as
        // Dragging.
        if (f == f2) {
            draggingState = StartProgress.INSTANCE;
        } else if (f == f3) {
            draggingState = EndProgress.INSTANCE;
        } else {
            // Normalises to a fraction of the range. With min 0, max 200 and f = 50, progress is
            // 0.25.
            draggingState = new DraggingState((f - f2) / (f3 - f2));
        }
        this.dragState.setValue(draggingState);
    }
}
