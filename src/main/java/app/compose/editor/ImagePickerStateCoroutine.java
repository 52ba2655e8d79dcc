/*
 * A coroutine lambda of arity two that holds a PickerViewModel, a resume label and a result slot.
 * create, invoke and invokeSuspend are declared native, so they need their native library loaded,
 * or a call throws UnsatisfiedLinkError. The static initializer calls EntryPoint.stub(29) and then
 * fills stringTable, once per class load.
 */
package app.compose.editor;

import np.dcc.protect.EntryPoint;

public final class ImagePickerStateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    private static final short[] stringTable;
    public int label;
    public Object result;
    public final PickerViewModel viewModel;

    static {
        EntryPoint.stub(29);
        stringTable = new short[]{266, 264, 261, 261, 329, 285, 262, 329, 334, 283, 268, 282, 284, 260, 268, 334, 329, 267,
                268, 271, 262, 283, 268, 329, 334, 256, 263, 287, 262, 258, 268, 334, 329, 286, 256, 285, 257, 329, 266,
                262, 283, 262, 284, 285, 256, 263, 268};
    }

    public ImagePickerStateCoroutine(PickerViewModel pickerViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = pickerViewModel;
    }

    // The following methods are implemented in native code.
    @Override
    public final native kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion);

    @Override
    public final native Object invoke(Object obj, Object obj2);

    @Override
    public final native Object invokeSuspend(Object result);
}
