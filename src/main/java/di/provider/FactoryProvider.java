/*
 * A Koin instance factory that builds a new object on every get and keeps none between calls.
 */
package di.provider;

import kotlin.jvm.functions.Function1;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.InstanceContext;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.scope.Scope;

public final class FactoryProvider extends InstanceFactory {
   public FactoryProvider(BeanDefinition scope) {
      super(scope);
   }

   @Override
   public final Object get(InstanceContext containerContext) {
      // Each get goes straight to the base create. Two gets therefore run the definition twice and
      // get two separate results, unless the definition itself hands back a shared object.
      return this.create(containerContext);
   }

   // InstanceFactory's abstract members, as Koin's FactoryInstanceFactory has them: nothing is kept.
   @Override
   public final boolean isCreated(InstanceContext context) {
      return false;
   }

   @Override
   public final void drop(Scope scope) {
      // No instance is held, so the definition's onClose callback, if one is set, is invoked with
      // null.
      Function1 onClose = this.getBeanDefinition().getCallbacks().getOnClose();
      if (onClose != null) {
         onClose.invoke(null);
      }
   }

   @Override
   public final void dropAll() {
   }
}
