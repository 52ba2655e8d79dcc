package app.painting;

import app.ads2.AdClient;

import ixvelio.app.remove.screen.picker.PickerConstants;
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity;

import app.theme.ButtonStyles;

import app.remove.ui.ActivityActions;

import app.util3.PickerHelpers;

import w0.h1_2;
import w0.r0;

public final class PickerContent implements wn.p_2 {
    public final int $id$;
    public final AssetPickerActivity $this_setContent;

    public PickerContent(AssetPickerActivity assetPickerActivity, int id) {
        this.$id$ = id;
        this.$this_setContent = assetPickerActivity;
    }

    /**
     * Id 0 is the picker screen, id 1 wraps it in a text button, and other ids wrap id 1 in
     * providers for shared config and ads.
     */
    public final Object invoke(Object obj, Object obj2) {
        jn.c0_2 unit = jn.c0_2.a;
        AssetPickerActivity assetPickerActivity = this.$this_setContent;
        switch (this.$id$) {
            case 0:
                w0.o_2 composer = (w0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    AssetPickerViewModel viewModel = assetPickerActivity.getViewModel();
                    composer.R(1976037535);
                    // Unlike the account screen, this uses h() for the change check; each
                    // remembered callback is rebuilt only when that reports a change or the slot
                    // is empty.
                    boolean changed = composer.h(assetPickerActivity);
                    Object cached = composer.G();
                    r0 empty = w0.l_2.a;
                    if (changed || cached == empty) {
                        // The trailing number selects which activity method the reference calls:
                        // 18 is startCamera, 19 updateMediaPermission and 20 onCreateClick.
                        cached = new ActivityActions(0, assetPickerActivity, AssetPickerActivity.class, "startCamera", "startCamera()V", 0, 18);
                        composer.b0(cached);
                    }
                    eo.g_2 startCamera = (eo.g_2) cached;
                    composer.p(false);
                    composer.R(1976039625);
                    boolean changed2 = composer.h(assetPickerActivity);
                    Object cached2 = composer.G();
                    if (changed2 || cached2 == empty) {
                        cached2 = new ActivityActions(0, assetPickerActivity, AssetPickerActivity.class, "updateMediaPermission", "updateMediaPermission()V", 0, 19);
                        composer.b0(cached2);
                    }
                    eo.g_2 updateMediaPermission = (eo.g_2) cached2;
                    composer.p(false);
                    composer.R(1976047713);
                    boolean changed3 = composer.h(assetPickerActivity);
                    Object cached3 = composer.G();
                    if (changed3 || cached3 == empty) {
                        cached3 = new ActivityActions(0, assetPickerActivity, AssetPickerActivity.class, "onCreateClick", "onCreateClick()V", 0, 20);
                        composer.b0(cached3);
                    }
                    eo.g_2 onCreateClick = (eo.g_2) cached3;
                    composer.p(false);
                    composer.R(1976035806);
                    boolean changed4 = composer.h(assetPickerActivity);
                    Object cached4 = composer.G();
                    if (changed4 || cached4 == empty) {
                        cached4 = new AssetPickerActivityFactories(assetPickerActivity, 3);
                        composer.b0(cached4);
                    }
                    wn.a_2 action = (wn.a_2) cached4;
                    composer.p(false);
                    // The startCamera reference is reused as a no-argument action, so it must
                    // implement wn.a_2.
                    wn.a_2 startCameraAction = (wn.a_2) startCamera;
                    composer.R(1976041797);
                    boolean changed5 = composer.h(assetPickerActivity);
                    Object cached5 = composer.G();
                    if (changed5 || cached5 == empty) {
                        cached5 = new AssetPickerActivityCallbacks(assetPickerActivity, 5);
                        composer.b0(cached5);
                    }
                    wn.l_2 callback = (wn.l_2) cached5;
                    composer.p(false);
                    // Argument order here must match PickerScreen's parameters; onCreateClick
                    // comes before updateMediaPermission.
                    PickerHelpers.PickerScreen(viewModel, action, startCameraAction, callback, (wn.a_2) onCreateClick, (wn.a_2) updateMediaPermission, composer, 0);
                }
                return unit;
            case 1:
                w0.o_2 composer2 = (w0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.x()) {
                    composer2.L();
                } else {
                    ButtonStyles.TextButton(false, e1.e_2.c(-1761959926, new PickerContent(assetPickerActivity, 0), composer2), composer2, 48, 1);
                }
                return unit;
            default:
                w0.o_2 composer3 = (w0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.x()) {
                    composer3.L();
                } else {
                    int stable = AssetPickerActivity.$stable;
                    // Both values are provided before content 1 runs, so the picker and button
                    // below can read the shared config and ads client.
                    w0.p_2.b(new h1_2[]{PickerConstants.sharedConfig.a(assetPickerActivity.getSharedConfig()), AdClient.mobileAds.a(assetPickerActivity.getMobileAds())}, e1.e_2.c(286489697, new PickerContent(assetPickerActivity, 1), composer3), composer3, 56);
                }
                return unit;
        }
    }
}
