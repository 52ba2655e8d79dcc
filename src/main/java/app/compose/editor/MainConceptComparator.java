/*
 * Compares the second concept's isMain flag against the first's, which reverses the natural
 * false-before-true Boolean order. A null flag counts as false. The type code does not alter the
 * result.
 */
package app.compose.editor;

import java.util.Comparator;

import ixvelio.app.remove.melvovan.data.template.Concept;

/* Orders main concepts before the others. */
public final class MainConceptComparator implements Comparator<Object> {
    public final int type;

    public MainConceptComparator(int i) {
        this.type = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                // If obj is main and obj2 is not, compareValues(false, true) returns -1, so obj
                // sorts first.
                return kotlin.comparisons.ComparisonsKt.compareValues(app.ext.ExtensionsKt.orFalse(((Concept) obj2).isMain()), app.ext.ExtensionsKt.orFalse(((Concept) obj).isMain()));
            default:
                return kotlin.comparisons.ComparisonsKt.compareValues(app.ext.ExtensionsKt.orFalse(((Concept) obj2).isMain()), app.ext.ExtensionsKt.orFalse(((Concept) obj).isMain()));
        }
    }
}
