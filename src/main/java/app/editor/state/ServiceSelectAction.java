package app.editor.state;

import basics.Unit;

import callbacks.ActionCallback;
import callbacks.BrushTypeCallback;

/**
 * Maps variant to a fixed service key: 0 enhance_image, 1 remove_background, 2 anime, and any
 * other value remove_object.
 */
public final class ServiceSelectAction implements ActionCallback {
    public final int variant;
    public final BrushTypeCallback onSelect;

    public ServiceSelectAction(int i, BrushTypeCallback brushTypeCallback) {
        this.variant = i;
        this.onSelect = brushTypeCallback;
    }

    @Override // callbacks.ActionCallback
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.onSelect.invoke("enhance_image");
                return Unit.INSTANCE;
            case 1:
                this.onSelect.invoke("remove_background");
                return Unit.INSTANCE;
            case 2:
                this.onSelect.invoke("anime");
                return Unit.INSTANCE;
            default:
                this.onSelect.invoke("remove_object");
                return Unit.INSTANCE;
        }
    }
}
