/*
 * Turns row clicks into actions, chosen by a type code. Code 0 toggles the selection of a detected
 * object in DetectedObjectAdapter and notifies its listener. Code 1 forwards to the backdrop
 * controller, and any other code forwards to the cloth controller. Constructor order is target,
 * item, position, then type.
 */
package app.remove.detectedobject;

import android.view.View;

import kotlin.jvm.functions.Function2;

import kotlin.collections.SetsKt;

import ixvelio.app.remove.network.model.DetectObjectModel;
import ixvelio.app.remove.norvitra.data.ClothItem;
import ixvelio.app.remove.norvitra.screen.editor.backdrop.BackdropController;
import ixvelio.app.remove.norvitra.screen.editor.cloth.ClothController;

public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object item;
    public final int position;

    public ClickHandler(Object obj, Object obj2, int i, int i2) {
        this.type = i2;
        this.target = obj;
        this.item = obj2;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DetectedObjectAdapter detectedObjectAdapter = (DetectedObjectAdapter) this.target;
                DetectObjectModel detectObjectModel = (DetectObjectModel) this.item;
                int i = this.position;
                // A click on an object whose mask id is already in selectedIds does nothing.
                if (!detectedObjectAdapter.selectedIds.contains(detectObjectModel.getRequiredMaskId())) {
                    // The new state is the negation of the flag on the object stored at this
                    // position, not on the clicked item itself.
                    boolean z = !((DetectObjectModel) detectedObjectAdapter.objects.get(i)).isSelected();
                    // Selection is applied through a one-element set of mask ids.
                    detectedObjectAdapter.selectByMaskIds(SetsKt.setOf(detectObjectModel.getRequiredMaskId()), z);
                    Function2 function2 = detectedObjectAdapter.clickListener;
                    // The listener is optional. When present, it receives the mask id and the new
                    // selected state.
                    if (function2 != null) {
                        function2.invoke(detectObjectModel.getRequiredMaskId(), z);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                BackdropController.onItemClick((BackdropController) this.target, (ClothItem) this.item, this.position, view);
                return;
            default:
                ClothController.onItemClick((ClothController) this.target, (ClothItem) this.item, this.position, view);
                return;
        }
    }
}
