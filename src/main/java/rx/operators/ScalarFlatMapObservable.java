/*
 * On subscribe, maps one fixed value to an ObservableSource and forwards that source's output to
 * the observer. If the mapper throws or returns null, the observer gets an empty disposable and
 * then onError. If the source is also a Callable, it is called directly: null completes with no
 * item, and any other value goes out through a ScalarDisposable. Any other source is subscribed to
 * with the same observer.
 */
package rx.operators;

import java.util.concurrent.Callable;

import io.reactivex.functions.Function;
import io.reactivex.exceptions.Exceptions;

public final class ScalarFlatMapObservable extends io.reactivex.Observable {
   public final Object value;
   public final Function mapper;

   public ScalarFlatMapObservable(Object value, Function mapper) {
      this.value = value;
      this.mapper = mapper;
   }

   @Override
   public final void subscribeActual(io.reactivex.Observer observer) {
      io.reactivex.internal.disposables.EmptyDisposable disposable = io.reactivex.internal.disposables.EmptyDisposable.INSTANCE;
      io.reactivex.ObservableSource mapped;
      try {
         // The mapper runs on each subscription, not once when this object is built.
         mapped = (io.reactivex.ObservableSource) this.mapper.apply(this.value);
         if (mapped == null) {
            throw new NullPointerException("The mapper returned a null ObservableSource");
         }
      } catch (Throwable e) {
         observer.onSubscribe(disposable);
         observer.onError(e);
         return;
      }

      if (mapped instanceof Callable) {
         Object result;
         try {
            result = ((Callable) mapped).call();
         } catch (Throwable e) {
            // Fatal errors are rethrown here; any other error reaches the observer through
            // onError.
            Exceptions.throwIfFatal(e);
            observer.onSubscribe(disposable);
            observer.onError(e);
            return;
         }

         if (result == null) {
            observer.onSubscribe(disposable);
            observer.onComplete();
            return;
         }

         ScalarDisposable scalarDisposable = new ScalarDisposable(observer, result);
         // onSubscribe comes first so the observer can request fusion. Granted fusion moves the
         // ScalarDisposable to state 1, which turns the following run into a no-op; without
         // fusion, run emits the value and completes.
         observer.onSubscribe(scalarDisposable);
         scalarDisposable.run();
      } else {
         mapped.subscribe(observer);
      }
   }
}
