package app.compose.editor;

import ixvelio.app.remove.screen.templates.imagepicker.TemplateImagePickerActivity;

import w0.n2_2;

/**
 * Composable lambdas nested three deep: actionId 2 provides config and ad client, 1 wraps in a
 * text button style, 0 draws the picker screen.
 */
public final class ImagePickerContent implements wn.p_2 {
    public final int actionId;
    public final TemplateImagePickerActivity activity;

    public ImagePickerContent(TemplateImagePickerActivity activity, int i) {
        this.actionId = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        jn.c0_2 unit = jn.c0_2.a;
        TemplateImagePickerActivity activity = this.activity;
        switch (this.actionId) {
            case 0:
                w0.o_2 composer = (w0.o_2) obj;
                // Bit pattern 2 in the low two bits means no inputs changed; when the composer can
                // skip, the whole body is skipped.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    // Each remembered callback is wrapped in its own group keyed by a fixed
                    // number; the keys must stay distinct and matched by p(false).
                    composer.R(2035101582);
                    boolean changed = composer.h(activity);
                    Object cached = composer.G();
                    w0.r0 emptySlot = w0.l_2.a;
                    // The callback is rebuilt only when the activity instance changes or the slot
                    // is still empty, so recompositions reuse the same object.
                    if (changed || cached == emptySlot) {
                        cached = new references.FunctionReference0(0, activity, TemplateImagePickerActivity.class, "startCamera", "startCamera()V", 0, 5);
                        composer.b0(cached);
                    }
                    eo.g_2 startCamera = (eo.g_2) cached;
                    composer.p(false);
                    PickerViewModel viewModel = activity.getViewModel();
                    composer.R(2035105080);
                    boolean changed2 = composer.h(activity);
                    Object cached2 = composer.G();
                    if (changed2 || cached2 == emptySlot) {
                        cached2 = new references.FunctionReference2(2, activity, TemplateImagePickerActivity.class, "onHandleImagesSuccess", "onHandleImagesSuccess(Lsnapedit/app/remove/melvovan/data/template/Template;Ljava/util/List;)V", 0, 1);
                        composer.b0(cached2);
                    }
                    eo.g_2 onHandleImagesSuccess = (eo.g_2) cached2;
                    composer.p(false);
                    composer.R(2035099853);
                    boolean changed3 = composer.h(activity);
                    Object cached3 = composer.G();
                    if (changed3 || cached3 == emptySlot) {
                        cached3 = new ImagePickerAction(activity, 1);
                        composer.b0(cached3);
                    }
                    wn.a_2 onBack = (wn.a_2) cached3;
                    composer.p(false);
                    walkthrough.WalkthroughScreen.TemplateImagePickerScreen(viewModel, onBack, (wn.a_2) startCamera, (wn.p_2) onHandleImagesSuccess, composer, 0);
                }
                return unit;
            case 1:
                w0.o_2 composer2 = (w0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.x()) {
                    composer2.L();
                } else {
                    app.theme.ButtonStyles.TextButton(false, e1.e_2.c(-690223000, new ImagePickerContent(activity, 0), composer2), composer2, 48, 1);
                }
                return unit;
            default:
                w0.o_2 composer3 = (w0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.x()) {
                    composer3.L();
                } else {
                    // Both values are provided together so the nested content can read the
                    // activity's shared config and ad client.
                    w0.h1_2[] providedValues = new w0.h1_2[2];
                    n2_2 sharedConfig = ixvelio.app.remove.screen.picker.PickerConstants.sharedConfig;
                    int requestCode = TemplateImagePickerActivity.REQUEST_CODE;
                    providedValues[0] = sharedConfig.a(activity.getSharedConfig());
                    providedValues[1] = app.ads2.AdClient.INSTANCE.a(activity.getAdClient());
                    w0.p_2.b(providedValues, e1.e_2.c(1870236735, new ImagePickerContent(activity, 1), composer3), composer3, 56);
                }
                return unit;
        }
    }
}
