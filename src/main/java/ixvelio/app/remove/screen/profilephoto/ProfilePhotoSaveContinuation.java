/*
 * Continuation used to resume NorviTraViewModel.saveBitmap. invokeSuspend stores the value it is
 * resumed with, sets the sign bit of the label, and calls saveBitmap again with a null argument
 * and this object, returning whatever saveBitmap returns.
 */
package ixvelio.app.remove.screen.profilephoto;

import android.graphics.Bitmap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProfilePhotoSaveContinuation extends ContinuationImpl {
    public Bitmap bitmap;
    public NorviTraViewModel cachedViewModel;
    public Object result;
    public int label;
    public final NorviTraViewModel viewModel;

    public ProfilePhotoSaveContinuation(NorviTraViewModel norviTraViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModel = norviTraViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark the continuation as resumed before re-entering saveBitmap
        this.label |= Integer.MIN_VALUE;
        return NorviTraViewModel.saveBitmap(this.viewModel, null, this);
    }
}
