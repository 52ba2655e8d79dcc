package ixvelio.app.remove.screen.removebg.editbackground;

import ixvelio.app.remove.customview.layer.SnapLayerImageView;

import flow.v1_2;

import transform.ModelConfig;

/**
 * Coroutine that copies the layer view's current transform into the state, then records a history
 * entry.
 */
public final class EditBackgroundTransformSync extends pn.j implements wn.p_2 {
    public final EditBackgroundFragment fragment;
    public final SnapLayerImageView view;

    @Override
    public final Object invokeSuspend(Object obj) {
        on.a_2 suspended = on.a_2.COROUTINE_SUSPENDED;
        com.android.billingclient.api.p_2.w(obj);
        BackgroundEditViewModel viewModel = this.fragment.getViewModel();
        ModelConfig transformInfo = this.view.getTransformInfo();
        v1_2 mutableState = viewModel.state;
        // Retry until the transform is stored atomically.
        while (true) {
            Object value = mutableState.getValue();
            v1_2 stateFlow = mutableState;
            // Mask 3583 replaces only the transform field; a failed compare-and-set rereads and
            // retries, so no concurrent change is lost.
            if (stateFlow.j(value, EditBackgroundState.copy$default((EditBackgroundState) value, null, null, 0, null, 0.0f, 0.0f, null, null, false, transformInfo, null, null, 3583))) {
                break;
            }
            mutableState = stateFlow;
        }
        // Runs only after the store succeeds, so the history entry always holds the new transform.
        viewModel.pushHistory();
        return jn.c0_2.a;
    }

    public EditBackgroundTransformSync(EditBackgroundFragment editBackgroundFragment, SnapLayerImageView snapLayerImageView, nn.e_2 continuation) {
        super(2, continuation);
        this.fragment = editBackgroundFragment;
        this.view = snapLayerImageView;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((EditBackgroundTransformSync) create(coroutineScope, (nn.e_2) continuation)).invokeSuspend(jn.c0_2.a);
    }

    @Override
    public final nn.e_2 create(Object obj, nn.e_2 continuation) {
        return new EditBackgroundTransformSync(this.fragment, this.view, continuation);
    }
}
