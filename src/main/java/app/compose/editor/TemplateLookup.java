/*
 * Runs one of two lookups on a PickerViewModel, picked by actionId. Id 0 returns the Template
 * stored under "template" in the saved state. Any other id counts the template's concepts whose
 * isReplaceable value passes BooleanExtKt.isTrue and returns the count as an Integer.
 */
package app.compose.editor;

import java.util.Collection;

import ixvelio.app.remove.melvovan.data.template.Concept;
import ixvelio.app.remove.melvovan.data.template.Template;

public final class TemplateLookup implements kotlin.jvm.functions.Function0<Object> {
    public final int actionId;
    public final PickerViewModel viewModel;

    public TemplateLookup(PickerViewModel pickerViewModel, int i) {
        this.actionId = i;
        this.viewModel = pickerViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                Object template = this.viewModel.getSavedState().get("template");
                if (template != null) {
                    return (Template) template;
                }
                // A missing entry throws IllegalArgumentException, and a value that is not a
                // Template throws ClassCastException instead.
                throw new IllegalArgumentException("Required value was null.");
            default:
                PickerViewModel pickerViewModel = this.viewModel;
                Iterable<Concept> nonNullConcepts = pickerViewModel.getTemplate().getNonNullConcepts();
                boolean z = nonNullConcepts instanceof Collection;
                int i = 0;
                // A Collection that is empty skips the loop, while other iterables are always
                // walked. For concepts marked true, false, true, the count is 2.
                if (!z || !((Collection) nonNullConcepts).isEmpty()) {
                    for (Concept concept : nonNullConcepts) {
                        if (util.BooleanExtKt.isTrue(concept.isReplaceable())) {
                            i++;
                            // Throws if the count wraps past Integer.MAX_VALUE into negative
                            // values.
                            if (i < 0) {
                                kotlin.collections.CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                }
                return Integer.valueOf(i);
        }
    }
}
