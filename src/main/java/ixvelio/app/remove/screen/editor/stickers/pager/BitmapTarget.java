package ixvelio.app.remove.screen.editor.stickers.pager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.editor.BitmapResultHandler;

import target.BaseTarget;

/**
 * Image-loading target that forwards the loaded Bitmap to a callback.
 */
public final class BitmapTarget extends BaseTarget {

    public final BitmapResultHandler onReady;

    public BitmapTarget(BitmapResultHandler onReady) {
        super(0);
        this.onReady = onReady;
    }

    @Override
    public final void onCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object resource) {
        // The cast assumes the request was made for a Bitmap; any other resource type throws
        // ClassCastException.
        Bitmap bitmap = (Bitmap) resource;
        onReady.invoke(bitmap);
    }
}
