package tasks;

import di.provider.SingletonProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.koin.core.instance.InstanceContext;

/**
 * The block SingletonProvider.get runs under its lock (Koin's SingleInstanceFactory$get$1): builds
 * the single value once and stores it. Kind 4 is the only kind the tree names.
 */
public final class SingletonCreateTask implements Function0<Unit> {
   public final int kind;
   public final SingletonProvider provider;
   public final InstanceContext context;

   public SingletonCreateTask(int kind, SingletonProvider provider, InstanceContext context) {
      this.kind = kind;
      this.provider = provider;
      this.context = context;
   }

   @Override
   public Unit invoke() {
      if (!this.provider.isCreated(this.context)) {
         this.provider.instance = this.provider.create(this.context);
      }
      return Unit.INSTANCE;
   }
}
