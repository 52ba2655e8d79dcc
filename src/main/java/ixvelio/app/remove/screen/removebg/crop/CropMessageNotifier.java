package ixvelio.app.remove.screen.removebg.crop;

import androidx.fragment.app.FragmentActivity;

import app.remove.ui2.BaseActivity;

/**
 * Coroutine body that shows the loading dialog titled with an optional string resource.
 */
public final class CropMessageNotifier extends pn.j implements wn.p_2 {
    public final Integer $messageResId;
    public final CropImageFragment fragment;

    @Override
    public final Object invokeSuspend(Object obj) {
        on.a_2 coroutineSingletons = on.a_2.COROUTINE_SUSPENDED;
        com.android.billingclient.api.p_2.w(obj);
        Integer num = this.$messageResId;
        // A null resource id gives an empty title rather than skipping the dialog, so the dialog
        // is still shown, just without text.
        String string = num != null ? this.fragment.getString(num.intValue()) : null;
        if (string == null) {
            string = "";
        }
        FragmentActivity activity = this.fragment.getActivity();
        BaseActivity baseActivity = null;
        // A detached fragment or a host that is not a BaseActivity shows nothing.
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        }
        if (baseActivity != null) {
            baseActivity.showLoadingDialogWithTitle(string);
            return jn.c0_2.a;
        }
        return jn.c0_2.a;
    }

    public CropMessageNotifier(Integer num, CropImageFragment cropImageFragment, nn.e_2 continuation) {
        super(2, continuation);
        this.$messageResId = num;
        this.fragment = cropImageFragment;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CropMessageNotifier) create(coroutineScope, (nn.e_2) continuation)).invokeSuspend(jn.c0_2.a);
    }

    @Override
    public final nn.e_2 create(Object obj, nn.e_2 continuation) {
        return new CropMessageNotifier(this.$messageResId, this.fragment, continuation);
    }
}
