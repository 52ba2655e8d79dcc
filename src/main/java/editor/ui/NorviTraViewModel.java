package editor.ui;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.ViewModelKt;

import app.network.auth.ConnectivityMonitor;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import app.remove.ui2.RemoveViewModel;
import app.remove.scan.ImageProcessor;
import app.remove.scan.PremiumBillingManager;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.Stack;

import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData;
import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.base.ErrorDialogState;

import kotlin.LazyKt;

public final class NorviTraViewModel extends RemoveViewModel {
   public NorviTraRemovedImageData removedImageData;
   public Bitmap originalBitmap;
   public Bitmap processedBitmap;
   public boolean adjusted;
   public Job processJob;
   /**
    * Starts at 100 until applyAdjustment sets it.
    */
   public int adjustValue = 100;
   /** Quarter turns applied to the preview, in degrees (0, 90, 180, 270). */
   public int rotation;
   /** Whether the preview is mirrored left to right. */
   public boolean flipped;
   /** Whether the auto light result is blended in at adjustValue percent. */
   public boolean autoLight;
   public final MutableStateFlow<Bitmap> resultState = StateFlowKt.MutableStateFlow(null);
   public final StateFlow<Bitmap> resultFlow = FlowKt.asStateFlow(resultState);
   public final StateFlow modeFlow;

   public NorviTraViewModel(ImageProcessor imageProcessor, PremiumBillingManager billingManager, Context context, ConnectivityMonitor connectivityMonitor) {
      super(imageProcessor, billingManager, context, connectivityMonitor);
      Boolean initial = Boolean.FALSE;
      // These flows and stacks are created but not stored, so they have no later effect.
      StateFlowKt.MutableStateFlow(initial);
      StateFlowKt.MutableStateFlow(initial);
      MutableStateFlow modeState = StateFlowKt.MutableStateFlow(BrushMode.Adjust);
      this.modeFlow = FlowKt.asStateFlow(modeState);
      LazyKt.lazy(() -> new GPUImage(context));
      new Stack<>();
      new Stack<>();
   }

   /**
    * The first adjustment runs the initial processing; later ones cancel and restart the
    * processing job.
    */
   public final void applyAdjustment(int value) {
      this.adjusted = true;
      this.adjustValue = value;
      if (this.processedBitmap == null) {
         // This launch is stored in processJob, so a later adjustment or restartProcessing can cancel it.
         Job job = this.processJob;
         if (job != null) {
            job.cancel(null);
         }
         this.processJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitialProcessCoroutine(this, null));
      } else {
         this.restartProcessing();
      }
   }

   public final void restartProcessing() {
      Job job = this.processJob;
      if (job != null) {
         // The previous job is cancelled first so that only one result is written to the state at
         // a time.
         job.cancel(null);
      }

      // A cancelled first run leaves no auto light image, so it is worked out again while the switch is on.
      this.processJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, this.autoLight && this.processedBitmap == null ? new InitialProcessCoroutine(this, null) : new RestartProcessCoroutine(this, null));
   }

   /** The rotate button: a quarter turn clockwise, redrawn from the original. */
   public final void onRotate() {
      this.rotation = (this.rotation + 90) % 360;
      this.restartProcessing();
   }

   /** The flip button: mirrors the photo left to right, or back. */
   public final void onFlip() {
      this.flipped = !this.flipped;
      this.restartProcessing();
   }

   /** The auto light switch: on runs the light adjustment at the current strength, off draws without it. */
   public final void onAutoLightChanged(boolean enabled) {
      this.autoLight = enabled;
      if (enabled) {
         this.applyAdjustment(this.adjustValue);
      } else {
         this.restartProcessing();
      }
   }

   /** The preview could not be drawn (the cut-out failed to load or process). */
   public static final class ErrorAction extends ErrorDialogState {
      public ErrorAction() {
         super(R.string.popup_error_unknown_title, R.string.process_failed_message, R.drawable.ic_warning);
      }
   }
}
