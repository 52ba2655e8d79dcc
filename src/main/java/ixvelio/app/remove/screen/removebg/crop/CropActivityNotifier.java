/*
 * A coroutine body that closes the loading dialog of the activity hosting a CropImageFragment, and
 * returns Unit whether or not a dialog was closed. invoke builds a fresh instance through create,
 * carrying over the same fragment, and runs invokeSuspend on it at once, so each call works on its
 * own instance.
 */
package ixvelio.app.remove.screen.removebg.crop;

import androidx.fragment.app.FragmentActivity;

import app.remove.ui2.BaseActivity;

public final class CropActivityNotifier extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CropImageFragment fragment;

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in carries a failure; invoke passes Unit, so the body then
        // goes on.
        kotlin.ResultKt.throwOnFailure(obj);
        FragmentActivity activity = this.fragment.getActivity();
        BaseActivity baseActivity = null;
        // If the fragment is detached, getActivity yields null, and a host that is not a
        // BaseActivity is skipped too; in both cases nothing is dismissed and no error is raised.
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        }
        if (baseActivity != null) {
            baseActivity.dismissLoadingDialog();
            return kotlin.Unit.INSTANCE;
        }
        return kotlin.Unit.INSTANCE;
    }

    public CropActivityNotifier(CropImageFragment cropImageFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = cropImageFragment;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CropActivityNotifier) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new CropActivityNotifier(this.fragment, continuation);
    }
}
