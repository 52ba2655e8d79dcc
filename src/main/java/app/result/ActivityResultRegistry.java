/*
 * Routes activity results to callbacks registered under string keys. generateRequestCode links
 * each key to a unique random request code. onActivityResult maps an incoming code back to its key
 * and either calls the key's callback or stores the raw result in savedResults. registerForResult
 * hands stored results to a newly added callback. registerWithLifecycle instead attaches a
 * lifecycle observer for the key, and unregister removes the key's callback, stored results and
 * observers. The two request-code maps must stay inverse to each other.
 */
package app.result;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.u0_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleEventObserver;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Random;

public abstract class ActivityResultRegistry {
   public final HashMap requestCodeToKey = new HashMap();
   public final HashMap keyToRequestCode = new HashMap();
   public final HashMap keyToLifecycleBindings = new HashMap();
   /**
    * A key is delivered directly in onActivityResult only while it is in this list. unregister
    * also keeps the key's request code while the key is listed.
    */
   public ArrayList pendingKeys = new ArrayList();
   public final transient HashMap keyToCallbacks = new HashMap();
   /**
    * Values here reach the callback without going through the contract's parseResult. savedResults
    * instead holds a raw ActivityResult per key, which is parsed when it is delivered.
    */
   public final HashMap pendingResults = new HashMap();
   public final Bundle savedResults = new Bundle();

   /**
    * Returns false only for a request code this registry never issued. Otherwise it returns true,
    * whether the result was delivered or saved.
    */
   public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
      String key = (String)this.requestCodeToKey.get(requestCode);
      if (key == null) {
         return false;
      } else {
         CallbackEntry entry = (CallbackEntry)this.keyToCallbacks.get(key);
         if (entry != null) {
            ActivityResultCallback callback = entry.callback;
            // Removing the key after delivery means a second result for the same code finds no
            // pending key and is saved instead.
            if (callback != null && this.pendingKeys.contains(key)) {
               callback.onActivityResult(entry.contract.parseResult(resultCode, data));
               this.pendingKeys.remove(key);
               return true;
            }
         }

         // An older pending value for the key is dropped so that only the newly saved result is
         // delivered later.
         this.pendingResults.remove(key);
         ActivityResult result = new ActivityResult(resultCode, data);
         this.savedResults.putParcelable(key, result);
         return true;
      }
   }

   public abstract void onLaunch(int requestCode, ActivityResultContract contract, Object input);

   public final LifecycleLauncher registerWithLifecycle(String key, LifecycleOwner owner, ActivityResultContract contract, ActivityResultCallback callback) {
      Lifecycle lifecycle = owner.getLifecycle();
      // States at or above STARTED, which are STARTED and RESUMED, are rejected, so registration
      // must happen while the owner is CREATED or earlier.
      if (lifecycle.getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
         throw new IllegalStateException("LifecycleOwner " + owner + " is attempting to register while current state is " + lifecycle.getCurrentState() + ". LifecycleOwners must call register before they are STARTED.");
      } else {
         this.generateRequestCode(key);
         HashMap bindingsByKey = this.keyToLifecycleBindings;
         // Existing bindings for the key are reused, so repeated registrations add observers to
         // one list that unregister can remove together.
         LifecycleBindings existing = (LifecycleBindings)bindingsByKey.get(key);
         LifecycleBindings bindings = existing;
         if (existing == null) {
            bindings = new LifecycleBindings(lifecycle);
         }

         u0_2 observer = new u0_2(2, key, this, callback, contract);
         bindings.lifecycle.addObserver(observer);
         bindings.observers.add(observer);
         bindingsByKey.put(key, bindings);
         return new LifecycleLauncher(this, key, contract);
      }
   }

   public final ActivityLauncher registerForResult(String key, ActivityResultContract contract, ActivityResultCallback callback) {
      this.generateRequestCode(key);
      this.keyToCallbacks.put(key, new CallbackEntry(contract, callback));
      HashMap pending = this.pendingResults;
      // A pending value and a saved result can both be present; then the callback runs twice in
      // one call, pending first.
      if (pending.containsKey(key)) {
         Object pendingResult = pending.get(key);
         pending.remove(key);
         callback.onActivityResult(pendingResult);
      }

      Bundle saved = this.savedResults;
      ActivityResult savedResult = (ActivityResult)saved.getParcelable(key);
      if (savedResult != null) {
         saved.remove(key);
         callback.onActivityResult(contract.parseResult(savedResult.getResultCode(), savedResult.getData()));
      }

      return new ActivityLauncher(this, key, contract);
   }

   /**
    * While the key is still listed as pending, its code mapping is kept so a result already in
    * flight can still be routed.
    */
   public final void unregister(String key) {
      if (!this.pendingKeys.contains(key)) {
         Integer requestCode = (Integer)this.keyToRequestCode.remove(key);
         if (requestCode != null) {
            this.requestCodeToKey.remove(requestCode);
         }
      }

      this.keyToCallbacks.remove(key);
      HashMap pending = this.pendingResults;
      if (pending.containsKey(key)) {
         Objects.toString(pending.get(key));
         pending.remove(key);
      }

      Bundle saved = this.savedResults;
      if (saved.containsKey(key)) {
         Objects.toString(saved.getParcelable(key));
         saved.remove(key);
      }

      HashMap bindingsByKey = this.keyToLifecycleBindings;
      LifecycleBindings bindings = (LifecycleBindings)bindingsByKey.get(key);
      // Each observer is removed from the lifecycle before the list is cleared, so none of them
      // fires after the key is unregistered.
      if (bindings != null) {
         ArrayList observers = bindings.observers;
         Iterator iterator = observers.iterator();

         while(iterator.hasNext()) {
            LifecycleEventObserver observer = (LifecycleEventObserver)iterator.next();
            bindings.lifecycle.removeObserver(observer);
         }

         observers.clear();
         bindingsByKey.remove(key);
      }

   }

   /**
    * A key that already has a code keeps it, so calling this again on every registration is
    * harmless.
    */
   public final void generateRequestCode(String key) {
      HashMap codesByKey = this.keyToRequestCode;
      if ((Integer)codesByKey.get(key) == null) {
         // Pick a random unused request code of at least 65536.
         int offset;
         // nextInt(2147418112) returns 0 to 2147418111. Adding 65536 gives 65536 to 2147483647,
         // exactly Integer.MAX_VALUE, so the sum never overflows. The loop redraws whenever the
         // code is already taken.
         do {
            Random random = kotlin.random.PlatformRandomKt.asJavaRandom(kotlin.random.Random.Default);
            offset = random.nextInt(2147418112);
         } while(this.requestCodeToKey.containsKey(offset + 65536));

         this.requestCodeToKey.put(offset + 65536, key);
         codesByKey.put(key, offset + 65536);
      }

   }
}
