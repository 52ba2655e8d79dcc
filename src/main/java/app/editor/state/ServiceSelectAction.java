/*
 * Callback that passes a fixed service key to the onSelect function, chosen by variant: 0 sends
 * "enhance_image", 1 sends "remove_background", 2 sends "anime", and any other value sends
 * "remove_object". The default branch covers every variant above 2 as well as negative values.
 */
package app.editor.state;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ServiceSelectAction implements Function0<Object> {
    public final int variant;
    public final Function1 onSelect;

    public ServiceSelectAction(int i, Function1 brushTypeCallback) {
        this.variant = i;
        this.onSelect = brushTypeCallback;
    }

    @Override // kotlin.jvm.functions.Function0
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
