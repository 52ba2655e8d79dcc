/*
 * A Koin instance factory that holds one shared object in instance and returns it on each get. get
 * runs a SingletonCreateTask while locked on this provider, then reads instance and throws
 * IllegalStateException if it is still null. isCreated reports whether instance is set. drop
 * passes the held object to onClose and clears it, so the next get starts from an empty holder.
 */
package di.provider;

import kotlin.jvm.functions.Function1;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.InstanceContext;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.scope.Scope;
import tasks.SingletonCreateTask;

public final class SingletonProvider extends InstanceFactory {
   /**
    * Null means the object has not been created yet or has been dropped; isCreated and drop read
    * or clear this field without taking the provider's lock.
    */
   public Object instance;

   public SingletonProvider(BeanDefinition scope) {
      super(scope);
   }

   @Override
   public final Object create(InstanceContext containerContext) {
      // Returns the held object if there is one; otherwise it builds a new one through the base
      // create without assigning it to instance here.
      Object value = this.instance;
      if (value == null) {
         value = super.create(containerContext);
      } else if (value == null) {
         throw new IllegalStateException("Single instance created couldn't return value");
      }
      return value;
   }

   @Override
   public final Object get(InstanceContext containerContext) {
      // The task gets the argument 4, this provider and the context. Its invoke runs inside
      // synchronized (this), so concurrent gets run it one at a time, and the null check below
      // throws if instance is still unset afterwards.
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

   // InstanceFactory's abstract members, as Koin's SingleInstanceFactory has them.
   @Override
   public final boolean isCreated(InstanceContext context) {
      return this.instance != null;
   }

   @Override
   public final void drop(Scope scope) {
      Function1 onClose = this.getBeanDefinition().getCallbacks().getOnClose();
      if (onClose != null) {
         onClose.invoke(this.instance);
      }
      this.instance = null;
   }

   @Override
   public final void dropAll() {
      this.drop(null);
   }
}
