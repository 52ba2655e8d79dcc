package references;

import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity;
import ixvelio.app.remove.screen.templates.imagepicker.TemplateImagePickerActivity;

/**
 * A bound reference to a no-argument method (the first commit's app.compose.editor.ImagePickerContent
 * makes it for the activity's startCamera, kind 5), written from that caller: invoking it calls the method.
 * The asset picker's content (app.painting.PickerContent, the first commit's app.remove.ui.ActivityActions
 * kinds 18 to 20) binds AssetPickerActivity's startCamera, updateMediaPermission and onCreateClick.
 */
public final class FunctionReference0 extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public FunctionReference0(int arity, Object receiver, Class<?> owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 5:
                ((TemplateImagePickerActivity) this.receiver).startCamera();
                return kotlin.Unit.INSTANCE;
            case 18:
                ((AssetPickerActivity) this.receiver).startCamera();
                return kotlin.Unit.INSTANCE;
            case 19:
                ((AssetPickerActivity) this.receiver).updateMediaPermission();
                return kotlin.Unit.INSTANCE;
            case 20:
                ((AssetPickerActivity) this.receiver).onCreateClick();
                return kotlin.Unit.INSTANCE;
            default:
                throw new UnsupportedOperationException(getName());
        }
    }
}
