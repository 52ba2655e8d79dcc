package editor.ui;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.ViewModelKt;

import app.network.auth.ConnectivityMonitor;
import app.editor.state.ScreenItemFactory;
import app.remove.ui2.RemoveViewModel;
import app.remove.scan.ImageProcessor;
import app.remove.scan.PremiumBillingManager;

import flow.FlowFactory;
import flow.MutableState;
import flow.StateFlowSource;

import jobs.Cancellable;
import jobs.CoroutineLauncher;
import jobs.Job;

import java.util.Stack;

import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData;

import support.Lazies;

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
   public final MutableState resultState = FlowFactory.create(null);
   public final StateFlowSource resultFlow = new StateFlowSource(resultState);
   public final StateFlowSource modeFlow;

   public NorviTraViewModel(ImageProcessor imageProcessor, PremiumBillingManager billingManager, Context context, ConnectivityMonitor connectivityMonitor) {
      super(imageProcessor, billingManager, context, connectivityMonitor);
      Boolean initial = Boolean.FALSE;
      // These flows and stacks are created but not stored, so they have no later effect.
      FlowFactory.create(initial);
      FlowFactory.create(initial);
      MutableState modeState = FlowFactory.create(BrushMode.Adjust);
      this.modeFlow = new StateFlowSource(modeState);
      Lazies.of(new ScreenItemFactory(2));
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
         // This launch is not stored in processJob, so restartProcessing cannot cancel it.
         CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, null, new InitialProcessCoroutine(this, null), 3);
      } else {
         this.restartProcessing();
      }
   }

   public final void restartProcessing() {
      Cancellable job = this.processJob;
      if (job != null) {
         // The previous job is cancelled first so that only one result is written to the state at
         // a time.
         job.cancel(null);
      }

      this.processJob = CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, null, new RestartProcessCoroutine(this, null), 3);
   }
}
