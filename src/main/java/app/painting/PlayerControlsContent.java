/*
 * Recomposition callback for asset views. Id 0 re-invokes AssetViewsKt.showAsset and any other id
 * calls showVideo, each with the captured MediaAsset, download flag and modifier, so a restart
 * draws with the same inputs.
 */
package app.painting;

import asset.ui.AssetViewsKt;

import media2.MediaAsset;

public final class PlayerControlsContent implements wn.p_2 {
    public final boolean $canDownload;
    public final int $changed;
    public final i1.o_2 $modifier;
    public final int $id$;
    public final MediaAsset $state;

    public PlayerControlsContent(MediaAsset mediaAsset, boolean canDownload, i1.o_2 modifier, int changed, int id) {
        this.$id$ = id;
        this.$state = mediaAsset;
        this.$canDownload = canDownload;
        this.$modifier = modifier;
        this.$changed = changed;
    }

    public final Object invoke(Object obj, Object obj2) {
        int id = this.$id$;
        w0.o_2 composer = (w0.o_2) obj;
        ((Number) obj2).intValue();
        MediaAsset mediaAsset = this.$state;
        i1.o_2 modifier = this.$modifier;
        boolean canDownload = this.$canDownload;
        // Bit 0 is set on the captured flags before v5.p_2.h receives them. For example, 6 becomes
        // 7, and 1 stays 1.
        int changedFlags = this.$changed | 1;
        switch (id) {
            case 0:
                AssetViewsKt.showAsset(mediaAsset, canDownload, modifier, composer, v5.p_2.h(changedFlags));
                break;
            default:
                AssetViewsKt.showVideo(mediaAsset, canDownload, modifier, composer, v5.p_2.h(changedFlags));
                break;
        }
        return jn.c0_2.a;
    }
}
