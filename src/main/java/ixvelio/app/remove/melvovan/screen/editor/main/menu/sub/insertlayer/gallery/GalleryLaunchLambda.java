package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery;

import com.android.billingclient.api.p_2;

import coroutinecore.Continuation;
import coroutineintrinsics.CoroutineSingletons;
import coroutinejvm.SuspendLambda;
import coroutinesupport.CoroutineLauncher;
import coroutinesupport.CoroutineScope;
import functions.BrushSizeCallback;
import app.dialog.binding.Album;
import kotlincore.Unit;

/**
 * Coroutine body that starts collecting images for one album and stores the resulting job on the
 * fragment.
 */
public final class GalleryLaunchLambda extends SuspendLambda implements BrushSizeCallback {
    public final Album $source;
    public Object scope;
    public final GalleryFragment owner;

    public GalleryLaunchLambda(GalleryFragment galleryFragment, Album album, Continuation continuation) {
        // Arity 2 matches invoke(scope, continuation).
        super(2, continuation);
        this.owner = galleryFragment;
        this.$source = album;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        GalleryLaunchLambda lambda = new GalleryLaunchLambda(this.owner, this.$source, continuation);
        // Keeps the receiver scope so invokeSuspend can launch a child coroutine in it.
        lambda.scope = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        GalleryLaunchLambda lambda = (GalleryLaunchLambda) create(obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so the result is ignored and Unit is returned directly.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if obj carries a failure from a previous step, before any work is done.
        p_2.w(obj);
        // The final 3 is a default-argument mask, so the null context and start arguments fall
        // back to their defaults.
        this.owner.collectJob = CoroutineLauncher.launch((CoroutineScope) this.scope, null, null, new AlbumImageCollector(this.owner, this.$source, null), 3);
        return Unit.INSTANCE;
    }
}
