/*
 * Delivers a single value to an RxJava observer. The value is either pushed by run or, once fusion
 * is granted, pulled by poll. The state is the inherited AtomicInteger. run acts only in state 0
 * and poll only in state 1, and each path ends in state 3, so the value goes out at most once.
 */
package rx.operators;

import java.util.concurrent.atomic.AtomicInteger;

// state: 0 = ready, 1 = fused, 2 = emitting, 3 = done
public final class ScalarDisposable extends AtomicInteger implements io.reactivex.internal.fuseable.QueueDisposable, Runnable {
   public final io.reactivex.Observer downstream;
   public final Object value;

   public ScalarDisposable(io.reactivex.Observer downstream, Object value) {
      this.downstream = downstream;
      this.value = value;
   }

   @Override
   public final void clear() {
      this.lazySet(3);
   }

   @Override
   public final int requestFusion(int mode) {
      // Fusion is granted only if bit 1 of the requested mode is set: mode 3 returns 1 and moves
      // the state to 1, while mode 2 returns 0 and leaves it at 0.
      if ((mode & 1) != 0) {
         this.lazySet(1);
         return 1;
      }
      return 0;
   }

   @Override
   public final void dispose() {
      this.set(3);
   }

   @Override
   public final boolean isDisposed() {
      return this.get() == 3;
   }

   @Override
   public final boolean isEmpty() {
      // The queue is reported non-empty only in state 1, that is, after fusion has been granted
      // and before poll takes the value.
      return this.get() != 1;
   }

   @Override
   public final boolean offer(Object o) {
      throw new UnsupportedOperationException("Should not be called!");
   }

   @Override
   public final boolean offer(Object o, Object o2) {
      throw new UnsupportedOperationException("Should not be called!");
   }

   @Override
   public final Object poll() {
      // After a successful poll the state becomes 3, so a second poll returns null.
      if (this.get() == 1) {
         this.lazySet(3);
         return this.value;
      } else {
         return null;
      }
   }

   @Override
   public final void run() {
      // The plain get skips the CAS when the state is already past 0, and the CAS makes sure that
      // only one caller can emit.
      if (this.get() == 0 && this.compareAndSet(0, 2)) {
         io.reactivex.Observer downstream = this.downstream;
         downstream.onNext(this.value);
         // Checking for state 2 again skips onComplete if dispose ran during onNext and moved the
         // state to 3.
         if (this.get() == 2) {
            this.lazySet(3);
            downstream.onComplete();
         }
      }
   }
}
