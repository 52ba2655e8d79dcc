package app.compose.editor;

import media2.MediaAsset;

/**
 * Every type runs the same action: pass the asset to the callback and return the shared result, so
 * type changes nothing here.
 */
public final class ActionInvoker implements wn.a_2 {
    public final int type;
    public final wn.l_2 callback;
    public final MediaAsset item;

    public ActionInvoker(wn.l_2 callback, MediaAsset mediaAsset, int i) {
        this.type = i;
        this.callback = callback;
        this.item = mediaAsset;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                this.callback.invoke(this.item);
                return jn.c0_2.a;
            case 1:
                this.callback.invoke(this.item);
                return jn.c0_2.a;
            case 2:
                this.callback.invoke(this.item);
                return jn.c0_2.a;
            case 3:
                this.callback.invoke(this.item);
                return jn.c0_2.a;
            default:
                this.callback.invoke(this.item);
                return jn.c0_2.a;
        }
    }
}
