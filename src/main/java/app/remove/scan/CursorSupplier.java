package app.remove.scan;

import android.database.Cursor;
import kotlin.jvm.functions.Function0;

// Advances `cursor` and returns `pair` while rows remain, or null once the
// cursor is exhausted. Both modes behave the same.
public final class CursorSupplier implements Function0 {

    public final Cursor cursor;
    public final Cursor pair;
    public final int mode;

    public CursorSupplier(Cursor cursor, Cursor pair, int mode) {
        this.mode = mode;
        this.cursor = cursor;
        this.pair = pair;
    }

    @Override
    public final Object invoke() {
        // Both branches are identical, so `mode` has no effect on the result.
        switch (mode) {
            case 0:
                // Each call moves the cursor forward one row, so the supplier yields `pair` once
                // per remaining row and null from then on.
                return cursor.moveToNext() ? pair : null;
            default:
                return cursor.moveToNext() ? pair : null;
        }
    }
}
