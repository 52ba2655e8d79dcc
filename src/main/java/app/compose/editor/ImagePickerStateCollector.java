package app.compose.editor;

import ixvelio.app.remove.screen.templates.imagepicker.TemplateImagePickerActivity;

/**
 * Collects picker states and mirrors them onto the activity's loading indicator.
 */
public final class ImagePickerStateCollector extends pn.j implements wn.p_2 {
    public final TemplateImagePickerActivity activity;
    public Object state;

    public ImagePickerStateCollector(TemplateImagePickerActivity activity, nn.e_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final nn.e_2 create(Object obj, nn.e_2 completion) {
        ImagePickerStateCollector collector = new ImagePickerStateCollector(this.activity, completion);
        collector.state = obj;
        return collector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The returned value is Unit, not the body's result; the body never suspends.
        ImagePickerStateCollector imagePickerStateCollector = (ImagePickerStateCollector) create((PickerState) obj, (nn.e_2) obj2);
        jn.c0_2 unit = jn.c0_2.a;
        imagePickerStateCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        on.a_2 suspended = on.a_2.COROUTINE_SUSPENDED;
        com.android.billingclient.api.p_2.w(result);
        // Only PickerLoadingState shows the indicator; every other state, including unknown ones,
        // hides it.
        if (this.state instanceof PickerLoadingState) {
            app.remove.ui2.BaseActivity.showLoading(this.activity);
        } else {
            this.activity.hideLoading();
        }
        return jn.c0_2.a;
    }
}
