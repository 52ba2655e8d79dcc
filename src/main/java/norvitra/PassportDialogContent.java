/*
 * Compose content lambdas for SaveOptionsSheet, chosen by mode. Mode 0 observes the sheet's
 * view-model state, reads the demo photo array from the fragment arguments, and renders
 * SaveOptionsContent with a remembered SaveOptionPick callback. Any other mode wraps a new mode-0
 * instance in AppTheme through rememberComposableLambda, so a non-zero instance is the outer entry
 * and mode 0 is the body it hosts.
 */
package norvitra;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.List;

import kotlin.Unit;
import app.dialog.binding.EnhanceState;
import ixvelio.app.remove.data.SaveImageResult;
import ixvelio.app.remove.norvitra.data.PassportTemplate;
import theme.AppThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function2;

public final class PassportDialogContent implements Function2 {

    public final int mode;
    public final SaveOptionsSheet dialog;

    public PassportDialogContent(SaveOptionsSheet lifecycleDialogFragment, int mode) {
        this.mode = mode;
        this.dialog = lifecycleDialogFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                SaveOptionsSheet compose = this.dialog;
                Composer composer = (Composer) obj;
                // The low two bits of the changed flags equal 2 when nothing changed; work is
                // skipped only when that holds and the composer is skipping, e.g. flags 6 (binary
                // 110) with skipping true goes to skipToGroupEnd.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // collectAsState subscribes to the view-model state, so a new state recomposes
                    // this lambda; the three getters below read the same current value.
                    State observeAsStateJetpack = androidx.compose.runtime.SnapshotStateKt.collectAsState(compose.getViewModel().getState(), null, composer, 0, 1);
                    EnhanceState state = ((SaveOptionsState) ((State) observeAsStateJetpack).getValue()).getEnhanceState();
                    PlanType type = ((SaveOptionsState) ((State) observeAsStateJetpack).getValue()).getPlan();
                    PassportTemplate template = ((SaveOptionsState) ((State) observeAsStateJetpack).getValue()).getTemplate();
                    Bundle source = compose.getArguments();
                    Parcelable[] parcelableArray = null;
                    // Missing arguments and a missing demo key both end as an empty photo list,
                    // never null.
                    if (source != null) {
                        parcelableArray = source.getParcelableArray("demo");
                    }
                    List photos = kotlin.collections.ArraysKt.toList(parcelableArray != null ? parcelableArray : new Parcelable[0]);
                    composer.startReplaceGroup(-560674898);
                    boolean hasChanged = composer.changed(compose);
                    Object rememberedValue = composer.rememberedValue();
                    // The SaveOptionPick callback is rebuilt only when the sheet instance changes
                    // or nothing is remembered yet, so one callback object lasts across
                    // recompositions.
                    if (hasChanged || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new SaveOptionPick(compose);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    composer.endReplaceGroup();
                    SaveOptionsContentKt.SaveOptionsContent(template, type, state, (kotlin.jvm.functions.Function1) rememberedValue, null, photos, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                SaveOptionsSheet lifecycleDialogFragment2 = this.dialog;
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    // The fixed key 1171830989 identifies this remembered composable lambda across
                    // recompositions, and its mode-0 instance becomes the themed content.
                    AppThemeKt.AppTheme(false, (Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1171830989, true, new PassportDialogContent(lifecycleDialogFragment2, 0), composer2, 54), composer2, 48, 1);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
