/*
 * Holds the paused state of BlurBackgroundViewModel.awaitPreviewBitmaps. When resumed,
 * invokeSuspend stores the result and calls awaitPreviewBitmaps again with a null bitmap, passing
 * itself, so the call continues from its saved step.
 */
package ixvelio.app.remove.screen.blurbg;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BlurBgContinuation extends ContinuationImpl {
    public Object result;

    public final BlurBackgroundViewModel viewModel;

    /**
     * Resume step of awaitPreviewBitmaps; its top bit is set on each resume.
     */
    public int label;

    public BlurBackgroundViewModel owner;

    public BlurBgContinuation(final BlurBackgroundViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Flag the continuation as resumed before re-entering the suspending call.
        this.label |= Integer.MIN_VALUE;
        return BlurBackgroundViewModel.awaitPreviewBitmaps(this.viewModel, null, this);
    }
}
