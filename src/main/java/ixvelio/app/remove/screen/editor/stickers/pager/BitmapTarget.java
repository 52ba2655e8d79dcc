/*
 * Adapts a Glide bitmap load to a callback, handing each decoded bitmap to the handler given at
 * construction.
 */
package ixvelio.app.remove.screen.editor.stickers.pager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.editor.BitmapResultHandler;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BitmapTarget extends CustomTarget<Bitmap> {

    public final BitmapResultHandler onReady;

    public BitmapTarget(BitmapResultHandler onReady) {
        super();
        this.onReady = onReady;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition transition) {
        // Called on a successful load; the transition argument is ignored.
        onReady.invoke(resource);
    }
}
