package app.editor.state;

import app.support.DescriptorUtils;

import basics.Unit;

import callbacks.BrushSizeCallback;
import callbacks.BrushTypeCallback;

import com.bumptech.glide.c_2;

import runtime.Composer;

import ui.Modifier2;

/**
 * Variant 1 stores a UiState and variant 0 stores a ServiceViewModel in target; invoke casts
 * target based on variant.
 */
public final class ActionContentLambda implements BrushSizeCallback {
    public final int variant;
    public final Object target;
    public final BrushTypeCallback action;
    public final Modifier2 modifier;
    public final int changed;

    public ActionContentLambda(UiState uiState, BrushTypeCallback brushTypeCallback, Modifier2 modifier2, int i) {
        this.variant = 1;
        this.target = uiState;
        this.action = brushTypeCallback;
        this.modifier = modifier2;
        this.changed = i;
    }

    public ActionContentLambda(BrushTypeCallback brushTypeCallback, Modifier2 modifier2, ServiceViewModel serviceViewModel, int i) {
        this.variant = 0;
        this.action = brushTypeCallback;
        this.modifier = modifier2;
        this.target = serviceViewModel;
        this.changed = i;
    }

    @Override // callbacks.BrushSizeCallback
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Sets bit 0 of the stored changed flags before forwarding them, in both branches.
                c_2.d(this.action, this.modifier, (ServiceViewModel) this.target, composer, DescriptorUtils.interleaveBits(this.changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                c_2.b((UiState) this.target, this.action, this.modifier, composer2, DescriptorUtils.interleaveBits(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
