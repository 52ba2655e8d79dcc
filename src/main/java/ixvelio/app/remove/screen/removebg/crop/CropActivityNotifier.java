package ixvelio.app.remove.screen.removebg.crop;

import androidx.fragment.app.FragmentActivity;

import app.remove.ui2.BaseActivity;

/**
 * Coroutine body that hides the host activity's loading dialog; it holds only the fragment and
 * takes no other input.
 */
public final class CropActivityNotifier extends pn.j implements wn.p_2 {
    public final CropImageFragment fragment;

    @Override
    public final Object invokeSuspend(Object obj) {
        on.a_2 coroutineSingletons = on.a_2.COROUTINE_SUSPENDED;
        com.android.billingclient.api.p_2.w(obj);
        FragmentActivity activity = this.fragment.getActivity();
        BaseActivity baseActivity = null;
        // The host may not be a BaseActivity, or getActivity may be null once the fragment is
        // detached; then nothing happens and the call still returns normally.
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        }
        if (baseActivity != null) {
            baseActivity.dismissLoadingDialog();
            return jn.c0_2.a;
        }
        return jn.c0_2.a;
    }

    public CropActivityNotifier(CropImageFragment cropImageFragment, nn.e_2 continuation) {
        super(2, continuation);
        this.fragment = cropImageFragment;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CropActivityNotifier) create(coroutineScope, (nn.e_2) continuation)).invokeSuspend(jn.c0_2.a);
    }

    @Override
    public final nn.e_2 create(Object obj, nn.e_2 continuation) {
        return new CropActivityNotifier(this.fragment, continuation);
    }
}
