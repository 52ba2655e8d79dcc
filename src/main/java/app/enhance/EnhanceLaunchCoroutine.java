/*
 * Starts five sibling child coroutines in the scope it receives, each running one observer
 * function against the same EnhanceImageActivity: the before image, the faces, the enhanced image,
 * the original path and the selectable state. The body only launches them and returns at once, so
 * the observers run concurrently. None of them is awaited.
 */
package app.enhance;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;

import kotlin.jvm.functions.Function2;

public final class EnhanceLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EnhanceImageActivity activity;
    /**
     * Set only by create; invokeSuspend casts it to CoroutineScope. An instance therefore has to
     * come from create or invoke before its body runs.
     */
    public Object scope;

    public EnhanceLaunchCoroutine(EnhanceImageActivity enhanceImageActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = enhanceImageActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EnhanceLaunchCoroutine launchCoroutine = new EnhanceLaunchCoroutine(this.activity, continuation);
        // The receiver scope is kept so that every observer is launched as a child of it and is
        // cancelled together with it.
        launchCoroutine.scope = obj;
        return launchCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EnhanceLaunchCoroutine launchCoroutine = (EnhanceLaunchCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        launchCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            CoroutineScope coroutineScope = (CoroutineScope) this.scope;
            // EmptyCoroutineContext adds nothing, so each child inherits the scope's dispatcher
            // and job. With CoroutineStart.DEFAULT each child is scheduled immediately. Launch
            // order does not decide the order in which the observers first run.
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ObserveBeforeImageJobKt.observeBeforeImage(this.activity, c));
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ObserveFacesJobKt.observeFaces(this.activity, c));
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ObserveEnhancedImageJobKt.observeEnhancedImage(this.activity, c));
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ObserveOriginalPathJobKt.observeOriginalPath(this.activity, c));
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ObserveSelectableJobKt.observeSelectable(this.activity, c));
            // Returns while the children are still running; the launched jobs are not kept, so
            // they can only be stopped by cancelling the scope.
            return Unit.INSTANCE;
    }
}
