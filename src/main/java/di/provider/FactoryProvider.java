package di.provider;

import scope.ComponentScope;
import app.tasks2.ActivitySplashBinding;

/**
 * Builds a new object on every provide call and never keeps it.
 */
public final class FactoryProvider extends BaseProvider {
   public FactoryProvider(ComponentScope scope) {
      super(scope);
   }

   @Override
   public final Object provide(ActivitySplashBinding containerContext) {
      return this.create(containerContext);
   }
}
