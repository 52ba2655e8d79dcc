/*
 * Reacts to each emitted picker state. It shows the activity's loading indicator for a
 * PickerLoadingState and hides it for any other state. invoke creates a fresh instance through
 * create, which stores the emitted value in state, then runs invokeSuspend at once with Unit. No
 * path suspends.
 */
package app.compose.editor;

import ixvelio.app.remove.screen.templates.imagepicker.TemplateImagePickerActivity;

public final class ImagePickerStateCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final TemplateImagePickerActivity activity;
    public Object state;

    public ImagePickerStateCollector(TemplateImagePickerActivity activity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        ImagePickerStateCollector collector = new ImagePickerStateCollector(this.activity, completion);
        collector.state = obj;
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a PickerState, or the cast throws. invoke returns Unit
        // whatever invokeSuspend does.
        ImagePickerStateCollector imagePickerStateCollector = (ImagePickerStateCollector) create((PickerState) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        imagePickerStateCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result holds a failure. With the Unit passed from invoke, this
        // step does nothing.
        kotlin.ResultKt.throwOnFailure(result);
        if (this.state instanceof PickerLoadingState) {
            this.activity.showLoading();
        } else {
            this.activity.hideLoading();
        }
        return kotlin.Unit.INSTANCE;
    }
}
