package app.compose.editor;

import java.util.Comparator;

import ixvelio.app.remove.melvovan.data.template.Concept;

/* Orders main concepts before the others. */
public final class MainConceptComparator implements Comparator {
    public final int type;

    public MainConceptComparator(int i) {
        this.type = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                return yn.a_2.f(vx.m0_2.s(((Concept) obj2).isMain()), vx.m0_2.s(((Concept) obj).isMain()));
            default:
                return yn.a_2.f(vx.m0_2.s(((Concept) obj2).isMain()), vx.m0_2.s(((Concept) obj).isMain()));
        }
    }
}
