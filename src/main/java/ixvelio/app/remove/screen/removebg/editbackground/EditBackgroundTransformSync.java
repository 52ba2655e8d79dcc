/*
 * A coroutine body that copies the current transform of a SnapLayerImageView into the state of the
 * fragment's BackgroundEditViewModel, and then calls pushHistory. invoke creates a fresh instance
 * with the same fragment and view through create, and runs it with Unit.
 */
package ixvelio.app.remove.screen.removebg.editbackground;

import ixvelio.app.remove.customview.layer.SnapLayerImageView;

import kotlinx.coroutines.flow.MutableStateFlow;

import snap.transform.ModelConfig;

public final class EditBackgroundTransformSync extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final EditBackgroundFragment fragment;
    public final SnapLayerImageView view;

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        BackgroundEditViewModel viewModel = this.fragment.getViewModel();
        // The transform is read once, before the loop, so a retry stores the same snapshot onto
        // the newer state.
        ModelConfig transformInfo = this.view.getTransformInfo();
        MutableStateFlow mutableState = viewModel.getState();
        // Retry until the transform is stored atomically.
        while (true) {
            Object value = mutableState.getValue();
            MutableStateFlow stateFlow = mutableState;
            // withTransform builds the new state from the value just read; if another writer
            // changed the flow in the meantime, compareAndSet fails and the loop reads the state
            // again.
            if (stateFlow.compareAndSet(value, ((EditBackgroundState) value).withTransform(transformInfo))) {
                break;
            }
            mutableState = stateFlow;
        }
        // Called once per run of the body, only after the state update has succeeded.
        viewModel.pushHistory();
        return kotlin.Unit.INSTANCE;
    }

    public EditBackgroundTransformSync(EditBackgroundFragment editBackgroundFragment, SnapLayerImageView snapLayerImageView, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = editBackgroundFragment;
        this.view = snapLayerImageView;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((EditBackgroundTransformSync) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new EditBackgroundTransformSync(this.fragment, this.view, continuation);
    }
}
