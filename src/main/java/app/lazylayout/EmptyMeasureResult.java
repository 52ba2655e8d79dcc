/*
 * Measure result with zero width and height, no alignment lines and nothing to place. kind is
 * stored, but none of these methods read it. LazyDefaults uses it inside the empty default layout
 * info.
 */
package app.lazylayout;

import kotlin.collections.MapsKt;

import java.util.Map;

import androidx.compose.ui.layout.MeasureResult;

public final class EmptyMeasureResult implements MeasureResult {
    public final int kind;

    public EmptyMeasureResult(int kind) {
        this.kind = kind;
    }

    @Override
    public final int getWidth() {
        return 0;
    }

    @Override
    public final int getHeight() {
        return 0;
    }

    @Override
    public final Map getAlignmentLines() {
        return MapsKt.emptyMap();
    }

    @Override
    public final void placeChildren() {
    }
}
