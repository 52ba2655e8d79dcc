package references;

import java.util.List;

import ixvelio.app.remove.melvovan.data.template.Template;
import ixvelio.app.remove.screen.templates.imagepicker.TemplateImagePickerActivity;

/**
 * A bound reference to a two-argument method (the first commit's app.compose.editor.ImagePickerContent
 * makes it for the activity's onHandleImagesSuccess, kind 1), written from that caller: invoking it
 * calls the method.
 */
public final class FunctionReference2 extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function2 {
    public final int kind;

    public FunctionReference2(int arity, Object receiver, Class<?> owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 1:
                ((TemplateImagePickerActivity) this.receiver).onHandleImagesSuccess((Template) first, (List) second);
                return kotlin.Unit.INSTANCE;
            default:
                throw new UnsupportedOperationException(getName());
        }
    }
}
