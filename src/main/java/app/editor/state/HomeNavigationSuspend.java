package app.editor.state;

import android.content.Context;

import app.home.HomeLauncher;

import basics.Unit;

import callbacks.ActionCallback;
import callbacks.BrushSizeCallback;

import com.android.billingclient.api.p_2;

import concurrency.CoroutineScope;

import continuations.Continuation;

import intrinsics.CoroutineSingletons;

import ixvelio.app.remove.screen.home.HomeComposeActivity;

import suspending.SuspendLambda;

/**
 * Opens the home screen and then runs onDone, but only when showHome is true; otherwise it does
 * nothing.
 */
public final class HomeNavigationSuspend extends SuspendLambda implements BrushSizeCallback {
    public final boolean showHome;
    public final Context context;
    public final ActionCallback onDone;

    public HomeNavigationSuspend(boolean z, Context context, ActionCallback actionCallback, Continuation continuation) {
        super(2, continuation);
        this.showHome = z;
        this.context = context;
        this.onDone = actionCallback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HomeNavigationSuspend(this.showHome, this.context, this.onDone, continuation);
    }

    @Override // callbacks.BrushSizeCallback
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        return ((HomeNavigationSuspend) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        p_2.w(obj);
        if (this.showHome) {
            // Reading this static field loads HomeComposeActivity before it is started.
            int marker = HomeComposeActivity.initMarker;
            HomeLauncher.startHome(this.context, false, null, null, 14);
            // onDone runs after startHome is called, never before it.
            this.onDone.invoke();
        }
        return Unit.INSTANCE;
    }
}
