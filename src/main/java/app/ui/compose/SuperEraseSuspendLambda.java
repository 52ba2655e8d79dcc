/*
 * Represents a two-parameter Kotlin suspend lambda that carries one enabled flag; its create,
 * invoke and invokeSuspend are declared native, so their bodies run outside the Java code. label
 * is the resume-point field used by SuspendLambda state machines. The static block calls
 * EntryPoint.stub with 28 before it fills the short table.
 */
package app.ui.compose;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import np.dcc.protect.EntryPoint;

public final class SuperEraseSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    private static final short[] encodedChars;
    public int label;
    public final boolean enabled;

    static {
        EntryPoint.stub(28);
        encodedChars = new short[]{1615, 1613, 1600, 1600, 1548, 1624, 1603, 1548, 1547, 1630, 1609, 1631, 1625, 1601, 1609,
                1547, 1548, 1614, 1609, 1610, 1603, 1630, 1609, 1548, 1547, 1605, 1602, 1626, 1603, 1607, 1609, 1547,
                1548, 1627, 1605, 1624, 1604, 1548, 1615, 1603, 1630, 1603, 1625, 1624, 1605, 1602, 1609};
    }

    public SuperEraseSuspendLambda(boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
    }

    @Override
    public final native Continuation create(Object object, Continuation continuation);

    @Override
    public final native Object invoke(Object object, Object object2);

    @Override
    public final native Object invokeSuspend(Object object);
}
