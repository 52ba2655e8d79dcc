/*
 * Checked-change listener that acts on id. Id 0 mirrors a preview activity's image horizontally
 * and logs the new flip state to analytics. Any other id hands the event to a listener stored on a
 * Chip.
 */
package editor.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import analytics.Analytics;

import basics.Pair;

import com.android.billingclient.api.p_2;
import com.google.android.material.chip.Chip;

import ixvelio.app.remove.norvitra.screen.editor.preview.NorviTraEditorPreviewActivity;

public final class FlipFaceChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final int id;
   /**
    * Cast per branch: to the preview activity for id 0, to a Chip otherwise. An owner of the wrong
    * type throws ClassCastException.
    */
   public final KeyEvent.Callback owner;

   public FlipFaceChangeListener(KeyEvent.Callback owner, int id) {
      this.id = id;
      this.owner = owner;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      KeyEvent.Callback owner = this.owner;
      switch (id) {
         case 0: {
            int direction = isChecked ? -1 : 1;
            NorviTraEditorPreviewActivity activity = (NorviTraEditorPreviewActivity) owner;
            // Taking the absolute value first means only the sign changes. A scale of 1.5 becomes
            // -1.5 when checked and 1.5 when unchecked, whatever the earlier sign.
            activity.getBinding().previewImage.setScaleX(Math.abs(activity.getBinding().previewImage.getScaleX()) * direction);
            Pair[] params = new Pair[1];
            Boolean flipped = isChecked;
            params[0] = new Pair("flip_face", flipped);
            Bundle bundle = p_2.e(params);
            Analytics.getInstance().client.zzy("PASSPORT_MAKER_PREVIEW_RESULT_CLICK_FLIP", bundle);
            return;
         }
         default: {
            CompoundButton.OnCheckedChangeListener listener = ((Chip) owner).i;
            // If the Chip has no listener stored, the event is dropped.
            if (listener != null) {
               listener.onCheckedChanged(button, isChecked);
            }
            return;
         }
      }
   }
}
