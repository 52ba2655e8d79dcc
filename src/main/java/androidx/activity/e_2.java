package androidx.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * R8's merged bound function references over a ComponentActivity, told apart by kind. Only the
 * kind the tree makes is written: 5 = activity::finish (OnboardingScreen's onboarding end).
 */
public final class e_2 implements Function0<Unit> {
    public final ComponentActivity activity;
    public final int kind;

    public e_2(ComponentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        activity.finish();
        return Unit.INSTANCE;
    }
}
