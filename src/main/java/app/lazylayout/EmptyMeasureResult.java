package app.lazylayout;

import collections.EmptyMap;

import java.util.Map;

import layout.PaywallMode;

/**
 * A zero-sized measure result with no alignment lines. Placing it draws nothing. It serves as the
 * measure result of the default layout info.
 */
public final class EmptyMeasureResult implements PaywallMode {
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
        return EmptyMap.INSTANCE;
    }

    @Override
    public final void placeChildren() {
    }
}
