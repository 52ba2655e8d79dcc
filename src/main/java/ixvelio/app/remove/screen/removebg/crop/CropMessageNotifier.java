/*
 * A coroutine body that shows the host activity's loading dialog, with a title taken from an
 * optional string resource id. invoke makes a fresh instance through create, with the same
 * resource id and fragment, and then runs invokeSuspend on it with Unit.
 */
package ixvelio.app.remove.screen.removebg.crop;

import androidx.fragment.app.FragmentActivity;

import app.remove.ui2.BaseActivity;

public final class CropMessageNotifier extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * May be null; a null id gives an empty title rather than skipping the dialog.
     */
    public final Integer $messageResId;
    public final CropImageFragment fragment;

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        Integer num = this.$messageResId;
        // Fragment.getString resolves the id against the fragment's resources, which needs the
        // fragment to be attached to a context.
        String string = num != null ? this.fragment.getString(num.intValue()) : null;
        if (string == null) {
            string = "";
        }
        FragmentActivity activity = this.fragment.getActivity();
        BaseActivity baseActivity = null;
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        }
        // When getActivity gives null, or a host that is not a BaseActivity, no dialog is shown
        // and Unit is still returned.
        if (baseActivity != null) {
            baseActivity.showLoadingDialogWithTitle(string);
            return kotlin.Unit.INSTANCE;
        }
        return kotlin.Unit.INSTANCE;
    }

    public CropMessageNotifier(Integer num, CropImageFragment cropImageFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$messageResId = num;
        this.fragment = cropImageFragment;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CropMessageNotifier) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new CropMessageNotifier(this.$messageResId, this.fragment, continuation);
    }
}
