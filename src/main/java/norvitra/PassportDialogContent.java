package norvitra;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.List;

import jn.Unit;
import app.dialog.binding.EnhanceState;
import ixvelio.app.remove.data.SaveImageResult;
import ixvelio.app.remove.norvitra.data.PassportTemplate;
import ixvelio.app.remove.screen.editor.stickers.pager.ActionDispatcher;
import theme.AppThemeKt;
import w0.Composer;
import w0.m2_2;
import wn.Function2;

/**
 * Mode 0 renders the sheet body; any other mode wraps a mode-0 instance in AppTheme.
 */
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
                // When the low two change bits equal 2 and the composer reports skipping is
                // possible, nothing is recomposed and the group is skipped.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.x()) {
                    m2_2 observeAsStateJetpack = pj.m_2.g(compose.getViewModel().uiState, composer);
                    EnhanceState state = ((LoadHairDataJob) ((m2_2) observeAsStateJetpack).getValue()).state;
                    SaveOption type = ((LoadHairDataJob) ((m2_2) observeAsStateJetpack).getValue()).option;
                    PassportTemplate template = ((LoadHairDataJob) ((m2_2) observeAsStateJetpack).getValue()).template;
                    Bundle source = compose.getArguments();
                    Parcelable[] parcelableArray = null;
                    if (source != null) {
                        // Missing arguments or a missing "demo" entry give an empty photo list
                        // rather than null.
                        parcelableArray = source.getParcelableArray("demo");
                    }
                    List photos = kn.m_2.Z0((SaveImageResult[]) (parcelableArray != null ? parcelableArray : new SaveImageResult[0]));
                    composer.R(-560674898);
                    boolean hasChanged = composer.h(compose);
                    Object rememberedValue = composer.G();
                    // The dispatcher is rebuilt only when the fragment instance changes or nothing
                    // is remembered yet, so recompositions reuse one callback.
                    if (hasChanged || rememberedValue == w0.l_2.a) {
                        rememberedValue = new ActionDispatcher(compose, 9);
                        composer.b0(rememberedValue);
                    }
                    // Closes the group opened by R above; the start and end calls must stay
                    // paired.
                    composer.p(false);
                    android.support.v4.media.session.a_2.g(template, type, state, (wn.l_2) rememberedValue, null, photos, composer, 0);
                } else {
                    composer.L();
                }
                return Unit.INSTANCE;
            default:
                SaveOptionsSheet lifecycleDialogFragment2 = this.dialog;
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.x()) {
                    // The theme's content is a mode-0 instance of this class, so both modes share
                    // one fragment.
                    AppThemeKt.AppTheme(false, e1.e_2.c(1171830989, new PassportDialogContent(lifecycleDialogFragment2, 0), composer2), composer2, 48, 1);
                } else {
                    composer2.L();
                }
                return Unit.INSTANCE;
        }
    }
}
