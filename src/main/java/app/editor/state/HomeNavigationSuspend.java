/*
 * Coroutine body that, when showHome is true, opens the home screen through HomeLauncher and then
 * runs the onDone callback; when showHome is false it completes without doing anything. create
 * copies the captured flag, context and callback into a fresh instance for each continuation.
 * invoke builds that instance and runs invokeSuspend on it once with Unit. The body has no
 * suspension points, so it finishes in a single pass.
 */
package app.editor.state;

import android.content.Context;

import app.home.HomeLauncher;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import androidx.core.os.BundleKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import ixvelio.app.remove.screen.home.HomeComposeActivity;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class HomeNavigationSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean showHome;
    public final Context context;
    public final Function0 onDone;

    public HomeNavigationSuspend(boolean z, Context context, Function0 actionCallback, Continuation continuation) {
        super(2, continuation);
        this.showHome = z;
        this.context = context;
        this.onDone = actionCallback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HomeNavigationSuspend(this.showHome, this.context, this.onDone, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        return ((HomeNavigationSuspend) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, before any navigation is attempted.
        ResultKt.throwOnFailure(obj);
        if (this.showHome) {
            int marker = HomeComposeActivity.initMarker;
            HomeLauncher.INSTANCE.startHome(this.context, false, null, null);
            // onDone is invoked only after startHome has returned, and never when showHome is
            // false.
            this.onDone.invoke();
        }
        return Unit.INSTANCE;
    }
}
