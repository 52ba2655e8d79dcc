/*
 * Holds the views of the Super Erase onboarding's editor step, which the caller has already found
 * and passes through the public constructor; this class inflates and looks up nothing. Unlike the
 * other bindings it has no null annotations and does not implement ViewBinding, so root is read as
 * a plain field.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ixvelio.app.remove.customview.BottomToolsView;
import ixvelio.app.remove.customview.SaveButton;
import ixvelio.app.remove.customview.SuperEraseSwitchView;
import ixvelio.app.remove.screen.removeobj.RemoveObjectButton;
import ixvelio.app.remove.screen.removeobj.brushview.IxveLioPadView;

/**
 * Views of layout fragment_super_erase_editor, the Super Erase onboarding's editor step.
 */
public final class TutorialBinding {
    public final ConstraintLayout root;
    public final BottomToolsView bottomToolsView;
    public final ImageButton btnRedo;
    public final ImageButton btnUndo;
    public final ImageView imgBack;
    public final SuperEraseSwitchView superEraseSwitchView;
    public final SaveButton tvSave;
    public final RemoveObjectButton vRemove;
    public final IxveLioPadView vSnapPad;

    /**
     * Arguments go in field order, so btnRedo comes before btnUndo. Both are ImageButtons, so
     * passing them in undo-then-redo order swaps the two buttons without a compile error.
     */
    public TutorialBinding(ConstraintLayout root, BottomToolsView bottomToolsView, ImageButton btnRedo,
            ImageButton btnUndo, ImageView imgBack, SuperEraseSwitchView superEraseSwitchView, SaveButton tvSave,
            RemoveObjectButton vRemove, IxveLioPadView vSnapPad) {
        this.root = root;
        this.bottomToolsView = bottomToolsView;
        this.btnRedo = btnRedo;
        this.btnUndo = btnUndo;
        this.imgBack = imgBack;
        this.superEraseSwitchView = superEraseSwitchView;
        this.tvSave = tvSave;
        this.vRemove = vRemove;
        this.vSnapPad = vSnapPad;
    }
}
