/*
 * One-shot layout listener that recomputes the editor's mask layout after a layout pass and then
 * unregisters itself.
 */
package app.effect;

import android.view.View;

import ixvelio.app.remove.screen.removebg.customview.BrushImageView;
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView;

public final class SelfRemovingLayoutListener implements View.OnLayoutChangeListener {
   public final int action;

   public final RemoveBackgroundEditorView view;

   public SelfRemovingLayoutListener(RemoveBackgroundEditorView view, int action) {
      this.action = action;
      this.view = view;
   }

   public final void onLayoutChange(View changedView, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      // Action 0 expects to sit on the editor binding's brush image view and detaches from it
      // after the update. Any other action detaches from whichever view fired, before the update,
      // so later layouts do not run it again.
      switch (this.action) {
         case 0:
            RemoveBackgroundEditorView editorView = this.view;
            RemoveBackgroundEditorView.updateMaskLayout(editorView);
            ((BrushImageView)editorView.getBinding().brushImageView).removeOnLayoutChangeListener(this);
            break;
         default:
            changedView.removeOnLayoutChangeListener(this);
            RemoveBackgroundEditorView.updateMaskLayout(this.view);
      }

   }
}
