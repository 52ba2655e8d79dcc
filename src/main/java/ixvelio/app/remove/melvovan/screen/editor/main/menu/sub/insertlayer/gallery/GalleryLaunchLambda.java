/*
 * A coroutine body that, once run in a scope, starts a second coroutine collecting images for the
 * given album and stores the returned Job on the owning GalleryFragment. create binds a fresh copy
 * to the scope object, and invoke runs that copy at once; the body never suspends.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import app.dialog.binding.Album;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class GalleryLaunchLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Album $source;
    public Object scope;
    public final GalleryFragment owner;

    public GalleryLaunchLambda(GalleryFragment galleryFragment, Album album, Continuation continuation) {
        super(2, continuation);
        this.owner = galleryFragment;
        this.$source = album;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        GalleryLaunchLambda lambda = new GalleryLaunchLambda(this.owner, this.$source, continuation);
        // The scope passed to create is what invokeSuspend later launches into, so invokeSuspend
        // must run on a copy made by create.
        lambda.scope = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        GalleryLaunchLambda lambda = (GalleryLaunchLambda) create(obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure, so the collector is not started.
        ResultKt.throwOnFailure(obj);
        this.owner.galleryRequest = BuildersKt.launch((CoroutineScope) this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AlbumImageCollector(this.owner, this.$source, null));
        return Unit.INSTANCE;
    }
}
