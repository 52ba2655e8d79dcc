/*
 * Builds the template image picker's Compose content, nested three levels deep by actionId. Any id
 * other than 0 or 1 provides two composition locals from the activity and composes id 1. Id 1
 * wraps id 0 in ButtonStyles.TextButton. Id 0 calls TemplateImagePickerScreen with the activity's
 * view model and three remembered callbacks.
 */
package app.compose.editor;

import ixvelio.app.remove.screen.templates.imagepicker.TemplateImagePickerActivity;

import androidx.compose.runtime.ProvidableCompositionLocal;

public final class ImagePickerContent implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int actionId;
    public final TemplateImagePickerActivity activity;

    public ImagePickerContent(TemplateImagePickerActivity activity, int i) {
        this.actionId = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        TemplateImagePickerActivity activity = this.activity;
        switch (this.actionId) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // This is Compose's usual skip check: when the low two bits of the change flags
                // equal 2 and the composer is skipping, nothing read here has changed, so the
                // group keeps its previous output.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Each callback lives in its own replace group with a fixed key. It is rebuilt
                    // only when composer.changed(activity) reports a new activity or the slot
                    // still holds the empty marker, so recompositions reuse the same instance. The
                    // three groups must open and close in this order every time so the cached
                    // slots line up.
                    composer.startReplaceGroup(2035101582);
                    boolean changed = composer.changed(activity);
                    Object cached = composer.rememberedValue();
                    Object emptySlot = androidx.compose.runtime.Composer.Companion.getEmpty();
                    if (changed || cached == emptySlot) {
                        // This reference to the activity's no-argument startCamera method is cast
                        // to Function0 below, so the reference class has to implement that
                        // interface.
                        cached = new references.FunctionReference0(0, activity, TemplateImagePickerActivity.class, "startCamera", "startCamera()V", 0, 5);
                        composer.updateRememberedValue(cached);
                    }
                    kotlin.reflect.KFunction startCamera = (kotlin.reflect.KFunction) cached;
                    composer.endReplaceGroup();
                    PickerViewModel viewModel = activity.getViewModel();
                    composer.startReplaceGroup(2035105080);
                    boolean changed2 = composer.changed(activity);
                    Object cached2 = composer.rememberedValue();
                    if (changed2 || cached2 == emptySlot) {
                        // Bound to onHandleImagesSuccess, which takes a Template and a List, and
                        // passed on as a Function2.
                        cached2 = new references.FunctionReference2(2, activity, TemplateImagePickerActivity.class, "onHandleImagesSuccess", "onHandleImagesSuccess(Lsnapedit/app/remove/melvovan/data/template/Template;Ljava/util/List;)V", 0, 1);
                        composer.updateRememberedValue(cached2);
                    }
                    kotlin.reflect.KFunction onHandleImagesSuccess = (kotlin.reflect.KFunction) cached2;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(2035099853);
                    boolean changed3 = composer.changed(activity);
                    Object cached3 = composer.rememberedValue();
                    if (changed3 || cached3 == emptySlot) {
                        // Id 1 of ImagePickerAction finishes the activity, so this callback
                        // becomes the screen's back handler.
                        cached3 = new ImagePickerAction(activity, 1);
                        composer.updateRememberedValue(cached3);
                    }
                    kotlin.jvm.functions.Function0 onBack = (kotlin.jvm.functions.Function0) cached3;
                    composer.endReplaceGroup();
                    walkthrough.WalkthroughScreen.TemplateImagePickerScreen(viewModel, onBack, (kotlin.jvm.functions.Function0) startCamera, (kotlin.jvm.functions.Function2) onHandleImagesSuccess, composer, 0);
                }
                return unit;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    app.theme.ButtonStyles.TextButton(false, androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-690223000, true, new ImagePickerContent(activity, 0), composer2, 54), composer2, 48, 1);
                }
                return unit;
            default:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    androidx.compose.runtime.ProvidedValue[] providedValues = new androidx.compose.runtime.ProvidedValue[2];
                    ProvidableCompositionLocal sharedConfig = ixvelio.app.remove.screen.picker.LocalImagePickerDelegateKt.getLocalImagePickerDelegate();
                    int requestCode = TemplateImagePickerActivity.REQUEST_CODE;
                    // The picker delegate local receives the activity's shared config, and the
                    // progress-controller local receives its ad client. Every composable under
                    // this provider reads those two values.
                    providedValues[0] = sharedConfig.provides(activity.getSharedConfig());
                    providedValues[1] = progress.ProgressControllerKt.getLocalProgressController().provides(activity.getAdClient());
                    androidx.compose.runtime.CompositionLocalKt.CompositionLocalProvider(providedValues, (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1870236735, true, new ImagePickerContent(activity, 1), composer3, 54), composer3, 56);
                }
                return unit;
        }
    }
}
