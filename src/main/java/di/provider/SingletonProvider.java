package di.provider;

import scope.ComponentScope;
import app.tasks2.ActivitySplashBinding;
import tasks.SingletonCreateTask;

public final class SingletonProvider extends BaseProvider {
   public Object instance;

   public SingletonProvider(ComponentScope scope) {
      super(scope);
   }

   @Override
   public final Object create(ActivitySplashBinding containerContext) {
      // The value built here is returned but not stored in instance.
      Object value = this.instance;
      if (value == null) {
         value = super.create(containerContext);
      } else if (value == null) {
         throw new IllegalStateException("Single instance created couldn't return value");
      }
      return value;
   }

   @Override
   public final Object provide(ActivitySplashBinding containerContext) {
      // The task runs under the provider's lock, so concurrent callers serialize here; if it
      // leaves instance unset, provide throws.
      SingletonCreateTask createTask = new SingletonCreateTask(4, this, containerContext);
      synchronized (this) {
         createTask.invoke();
      }
      Object value = this.instance;
      if (value == null) {
         throw new IllegalStateException("Single instance created couldn't return value");
      }
      return value;
   }
}
