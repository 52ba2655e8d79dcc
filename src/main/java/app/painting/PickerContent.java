/*
 * Compose content for AssetPickerActivity, held in one Function2 class whose $id$ picks among
 * three nested bodies. The default body installs two composition locals from the activity and
 * composes the id 1 body inside them. Id 1 wraps the id 0 body in a ButtonStyles.TextButton. Id 0
 * builds the callbacks and calls AssetPickerScreenKt.PickerScreen with the activity's view model.
 * Each body receives a Composer and an Int of changed flags, and always returns Unit.
 */
package app.painting;

import ixvelio.app.remove.screen.picker.LocalImagePickerDelegateKt;
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity;

import app.theme.ButtonStyles;

import references.FunctionReference0;

import progress.ProgressControllerKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class PickerContent implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * 0 selects the picker screen body, 1 the TextButton wrapper, and any other value the outer
     * body with the composition locals.
     */
    public final int $id$;
    public final AssetPickerActivity $this_setContent;

    public PickerContent(AssetPickerActivity assetPickerActivity, int id) {
        this.$id$ = id;
        this.$this_setContent = assetPickerActivity;
    }

    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        AssetPickerActivity assetPickerActivity = this.$this_setContent;
        switch (this.$id$) {
            case 0:
                Composer composer = (Composer) obj;
                // Skips only when the low two bits of the flags equal 2 and the composer allows
                // skipping. For example, flags of 6 (binary 110) can skip, while 3 always renders.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    AssetPickerViewModel viewModel = assetPickerActivity.getViewModel();
                    // Each start/endReplaceGroup pair wraps one remembered value, and Compose
                    // reads remembered values back by position. Adding, removing or reordering
                    // these groups therefore changes which cached object each read returns.
                    composer.startReplaceGroup(1976037535);
                    boolean changed = composer.changed(assetPickerActivity);
                    Object cached = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    // A new reference is made on first composition, when the slot still holds the
                    // Empty sentinel, or when a different activity instance is passed. Otherwise
                    // the cached object is reused, so PickerScreen sees the same callback across
                    // recompositions.
                    if (changed || cached == empty) {
                        // A bound reference to this activity's startCamera; the name and signature
                        // strings describe that target method.
                        cached = new FunctionReference0(0, assetPickerActivity, AssetPickerActivity.class, "startCamera", "startCamera()V", 0, 18);
                        composer.updateRememberedValue(cached);
                    }
                    kotlin.reflect.KFunction startCamera = (kotlin.reflect.KFunction) cached;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(1976039625);
                    boolean changed2 = composer.changed(assetPickerActivity);
                    Object cached2 = composer.rememberedValue();
                    if (changed2 || cached2 == empty) {
                        // Same caching rule as above, applied to a reference to
                        // updateMediaPermission.
                        cached2 = new FunctionReference0(0, assetPickerActivity, AssetPickerActivity.class, "updateMediaPermission", "updateMediaPermission()V", 0, 19);
                        composer.updateRememberedValue(cached2);
                    }
                    kotlin.reflect.KFunction updateMediaPermission = (kotlin.reflect.KFunction) cached2;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(1976047713);
                    boolean changed3 = composer.changed(assetPickerActivity);
                    Object cached3 = composer.rememberedValue();
                    if (changed3 || cached3 == empty) {
                        cached3 = new FunctionReference0(0, assetPickerActivity, AssetPickerActivity.class, "onCreateClick", "onCreateClick()V", 0, 20);
                        composer.updateRememberedValue(cached3);
                    }
                    kotlin.reflect.KFunction onCreateClick = (kotlin.reflect.KFunction) cached3;
                    composer.endReplaceGroup();
                    composer.startReplaceGroup(1976035806);
                    boolean changed4 = composer.changed(assetPickerActivity);
                    Object cached4 = composer.rememberedValue();
                    if (changed4 || cached4 == empty) {
                        // Remembered under the same rule; selector 3 decides which
                        // AssetPickerActivityFactories behaviour this Function0 gets.
                        cached4 = new AssetPickerActivityFactories(3, assetPickerActivity);
                        composer.updateRememberedValue(cached4);
                    }
                    kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) cached4;
                    composer.endReplaceGroup();
                    // The startCamera reference is reused as a no-argument action, so it must
                    // implement kotlin.jvm.functions.Function0.
                    kotlin.jvm.functions.Function0 startCameraAction = (kotlin.jvm.functions.Function0) startCamera;
                    composer.startReplaceGroup(1976041797);
                    boolean changed5 = composer.changed(assetPickerActivity);
                    Object cached5 = composer.rememberedValue();
                    if (changed5 || cached5 == empty) {
                        // A Function1 built with selector 5, cached under its own group key like
                        // the others.
                        cached5 = new AssetPickerActivityCallbacks(5, assetPickerActivity);
                        composer.updateRememberedValue(cached5);
                    }
                    kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) cached5;
                    composer.endReplaceGroup();
                    // Arguments are positional: the factory action, the startCamera reference, the
                    // Function1 callback, then onCreateClick and updateMediaPermission, with 0 as
                    // the changed flags. Swapping two Function0 arguments would still compile but
                    // wire the wrong handler.
                    AssetPickerScreenKt.PickerScreen(viewModel, action, startCameraAction, callback, (kotlin.jvm.functions.Function0) onCreateClick, (kotlin.jvm.functions.Function0) updateMediaPermission, composer, 0);
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The id 0 body becomes the TextButton content through a lambda remembered
                    // under a fixed key, so recomposition keeps one lambda instance instead of
                    // making a new one each time.
                    ButtonStyles.TextButton(false, ComposableLambdaKt.rememberComposableLambda(-1761959926, true, new PickerContent(assetPickerActivity, 0), composer2, 54), composer2, 48, 1);
                }
                return unit;
            default:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    int stable = AssetPickerActivity.$stable;
                    // Everything composed inside sees the activity's permission handler as
                    // LocalImagePickerDelegate and the value of getMobileAds() as
                    // LocalProgressController. The id 1 body is composed under both.
                    CompositionLocalKt.CompositionLocalProvider(new ProvidedValue[]{LocalImagePickerDelegateKt.getLocalImagePickerDelegate().provides(assetPickerActivity.getPermissionHandler()), ProgressControllerKt.getLocalProgressController().provides(assetPickerActivity.getMobileAds())}, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(286489697, true, new PickerContent(assetPickerActivity, 1), composer3, 54), composer3, 56);
                }
                return unit;
        }
    }
}
