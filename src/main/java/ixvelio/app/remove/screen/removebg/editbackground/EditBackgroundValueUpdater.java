/*
 * A coroutine body that writes the Integer it is given into the view model's EditBackgroundState
 * through copy$default. create stores the argument in the value field of the new instance, and
 * invoke then runs that instance, so each call carries its own value. The update repeats until the
 * state flow accepts the new copy.
 */
package ixvelio.app.remove.screen.removebg.editbackground;

import flow.v1_2;

public final class EditBackgroundValueUpdater extends pn.j implements wn.p_2 {
    public Object value;
    public final BackgroundEditViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object value) {
        on.a_2 suspended = on.a_2.COROUTINE_SUSPENDED;
        com.android.billingclient.api.p_2.w(value);
        // A non-Integer argument fails here with ClassCastException; null passes through and is
        // written as null.
        Integer newValue = (Integer) this.value;
        v1_2 mutableState = this.viewModel.state;
        // Retry until the new value is stored atomically.
        while (true) {
            Object current = mutableState.getValue();
            v1_2 stateFlow = mutableState;
            if (stateFlow.j(current, EditBackgroundState.copy$default((EditBackgroundState) current, null, null, 0, null, 0.0f, 0.0f, null, null, false, null, null, newValue, 2047))) {
                return jn.c0_2.a;
            }
        }
    }

    public EditBackgroundValueUpdater(BackgroundEditViewModel backgroundEditViewModel, nn.e_2 continuation) {
        super(2, continuation);
        this.viewModel = backgroundEditViewModel;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((EditBackgroundValueUpdater) create(value, (nn.e_2) continuation)).invokeSuspend(jn.c0_2.a);
    }

    @Override
    public final nn.e_2 create(Object value, nn.e_2 continuation) {
        EditBackgroundValueUpdater editBackgroundValueUpdater = new EditBackgroundValueUpdater(this.viewModel, continuation);
        editBackgroundValueUpdater.value = value;
        return editBackgroundValueUpdater;
    }
}
