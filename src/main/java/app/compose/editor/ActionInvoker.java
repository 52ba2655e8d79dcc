/*
 * Wraps a one-argument callback and a media asset into a no-argument function that hands the asset
 * to the callback and returns Unit. The type code is stored but does not change behaviour.
 */
package app.compose.editor;

import media2.MediaAsset;

public final class ActionInvoker implements kotlin.jvm.functions.Function0<Object> {
    public final int type;
    public final kotlin.jvm.functions.Function1<Object, ?> callback;
    public final MediaAsset item;

    public ActionInvoker(kotlin.jvm.functions.Function1<Object, ?> callback, MediaAsset mediaAsset, int i) {
        this.type = i;
        this.callback = callback;
        this.item = mediaAsset;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 3 and the default branch all do the same call, so any type value gives the
        // same result.
        switch (this.type) {
            case 0:
                this.callback.invoke(this.item);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.item);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.callback.invoke(this.item);
                return kotlin.Unit.INSTANCE;
            case 3:
                this.callback.invoke(this.item);
                return kotlin.Unit.INSTANCE;
            default:
                this.callback.invoke(this.item);
                return kotlin.Unit.INSTANCE;
        }
    }
}
