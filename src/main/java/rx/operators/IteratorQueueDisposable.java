/*
 * Hands the items of an iterator to an RxJava observer through the fused queue interface, where
 * the consumer pulls values one at a time with poll. requestFusion grants mode 1 for any request,
 * and both offer methods throw because nothing is ever pushed into this queue. clear, or reaching
 * the end of the iterator, sets empty, and from then on poll returns null. The started flag makes
 * the first poll call next without hasNext, so the iterator must have at least one item when
 * polling begins.
 */
package rx.operators;

import java.util.Iterator;

public final class IteratorQueueDisposable implements io.reactivex.internal.fuseable.QueueDisposable {
   public final io.reactivex.Observer downstream;
   public final Iterator iterator;
   public volatile boolean disposed;
   public boolean fused;
   public boolean empty;
   public boolean started;

   public IteratorQueueDisposable(io.reactivex.Observer downstream, Iterator iterator) {
      this.downstream = downstream;
      this.iterator = iterator;
   }

   @Override
   public final void clear() {
      this.empty = true;
   }

   @Override
   public final int requestFusion(int mode) {
      // Returns 1 whatever mode was asked for.
      this.fused = true;
      return 1;
   }

   @Override
   public final void dispose() {
      this.disposed = true;
   }

   @Override
   public final boolean isDisposed() {
      return this.disposed;
   }

   @Override
   public final boolean isEmpty() {
      return this.empty;
   }

   @Override
   public final boolean offer(Object o) {
      throw new UnsupportedOperationException("Should not be called");
   }

   @Override
   public final boolean offer(Object o, Object o2) {
      throw new UnsupportedOperationException("Should not be called");
   }

   @Override
   public final Object poll() {
      if (this.empty) {
         return null;
      } else {
         // Trace for an iterator over a and b: the first poll returns a without calling hasNext,
         // the second finds a next item and returns b, the third finds none, sets empty and
         // returns null, and every later poll returns null at once.
         boolean started = this.started;
         Iterator iterator = this.iterator;
         // the first element is taken without asking hasNext
         if (started) {
            if (!iterator.hasNext()) {
               this.empty = true;
               return null;
            }
         } else {
            this.started = true;
         }

         Object value = iterator.next();
         // A null item throws NullPointerException out of poll, because a null result from poll
         // would tell the consumer the queue is empty.
         io.reactivex.internal.functions.ObjectHelper.requireNonNull(value, "The iterator returned a null value");
         return value;
      }
   }
}
