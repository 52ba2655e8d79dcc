package rx.operators;

import java.util.concurrent.Callable;

import functions.Mapper;
import app.remove.ui3.EditorComposables;

/**
 * Maps one fixed value to a source and subscribes the observer to it, taking a shortcut when the
 * mapped source can hand over its result directly.
 */
public final class ScalarFlatMapObservable extends jm.i_2 {
   public final Object value;
   public final Mapper mapper;

   public ScalarFlatMapObservable(Object value, Mapper mapper) {
      this.value = value;
      this.mapper = mapper;
   }

   @Override
   public final void d(jm.j observer) {
      om.c_2 disposable = om.c_2.INSTANCE;
      jm.i_2 mapped;
      // Mapper failures end the stream with onError, after the observer first gets a disposable,
      // since onSubscribe must precede any other signal.
      try {
         mapped = (jm.i_2) this.mapper.apply(this.value);
      } catch (Throwable e) {
         observer.a(disposable);
         observer.onError(e);
         return;
      }

      if (mapped instanceof Callable) {
         Object result;
         try {
            // Fatal errors are rethrown before the error is delivered; any other failure goes to
            // onError.
            result = ((Callable) mapped).call();
         } catch (Throwable e) {
            EditorComposables.rethrowFatal(e);
            observer.a(disposable);
            observer.onError(e);
            return;
         }

         // A null result counts as an empty source, so the observer gets completion with no value.
         if (result == null) {
            observer.a(disposable);
            observer.onComplete();
            return;
         }

         ScalarDisposable scalarDisposable = new ScalarDisposable(observer, result);
         observer.a(scalarDisposable);
         scalarDisposable.run();
      } else {
         mapped.c(observer);
      }
   }
}
