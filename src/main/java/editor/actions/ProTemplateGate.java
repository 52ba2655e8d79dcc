/*
 * Combines a template and a dismissed flag into a single boolean. The result is true only when
 * AppBridge.requiresPro accepts the template's required-pro value and the flag is false. A null
 * template passes null on to requiresPro.
 */
package editor.actions;

import kotlin.Unit;
import app.coroutines.AppBridge;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import ixvelio.app.remove.melvovan.data.template.Template;

public final class ProTemplateGate extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Template template;
    public boolean dismissed;

    public ProTemplateGate() {
        super(3, null);
    }

    public ProTemplateGate(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Template template = (Template) p1;
        boolean dismissed = (Boolean) p2;
        Continuation template3 = (Continuation) p3;
        // Each invoke builds a new instance and fills its fields, so the template and flag belong
        // to one call and never carry over to the next.
        ProTemplateGate suspendLambda = new ProTemplateGate(3, template3);
        suspendLambda.template = template;
        suspendLambda.dismissed = dismissed;
        return suspendLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        boolean proEnabled = true;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        Template template = this.template;
        boolean dismissed = this.dismissed;
        // Either a false from requiresPro or a true dismissed flag makes the result false.
        if (!AppBridge.requiresPro(template != null ? template.getRequiredPro() : null) || dismissed) {
            proEnabled = false;
        }
        // Returned boxed as a Boolean, never as the suspension marker.
        return proEnabled;
    }
}
