/*
 * Callback bound to one pad view that does one of two things depending on kind. Kind 0 runs the
 * view's brush-change callback if one is set; any other kind asks the view to rescale its brush
 * actions. Both paths return Unit.
 */
package app.brush;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.screen.removeobj.brushview.IxveLioPadView;

public final class BrushChangeListener implements Function0 {

    public final int kind;
    public final IxveLioPadView padView;

    public BrushChangeListener(IxveLioPadView view, int kind) {
        this.kind = kind;
        this.padView = view;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        IxveLioPadView padView = this.padView;
        switch (kind) {
            case 0: {
                // The callback may be unset, so a null result is skipped rather than invoked.
                Function0 callback = padView.getOnBrushChange();
                if (callback != null) {
                    callback.invoke();
                }
                return unit;
            }
            default: {
                padView.rescaleBrushActions();
                return unit;
            }
        }
    }
}
