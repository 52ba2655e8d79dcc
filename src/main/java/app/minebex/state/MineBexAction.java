/*
 * Runs one of four activity actions, picked by id, as a no-argument function. Id 0 builds a
 * PickupStateHandler on the activity's view model, and id 1 opens the template screen. Id 2
 * selects the first template that doesn't need pro from a successful template state. Any other id
 * calls handleAction.
 */
package app.minebex.state;

import java.util.Iterator;

import app.premium.EnhanceIntents;
import kotlin.Unit;
import app.coroutines.AppBridge;
import kotlin.jvm.functions.Function0;
import ixvelio.app.remove.screen.minebex.MineBexActivity;
import ixvelio.app.remove.screen.picker.PickupStateHandler;
import ixvelio.app.remove.melvovan.data.template.Template;

public final class MineBexAction implements Function0 {
    /**
     * Chooses the branch in invoke, so each instance always performs the same action.
     */
    public final int id;
    public final MineBexActivity activity;

    public MineBexAction(MineBexActivity activity, int id) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Object found = null;
        Unit unit = Unit.INSTANCE;
        MineBexActivity activity = this.activity;
        switch (id) {
            case 0:
                // This is the only branch whose result isn't Unit: the caller receives the new
                // handler itself.
                return new PickupStateHandler(activity, activity.getViewModel(), false, null);
            case 1:
                activity.startActivity(EnhanceIntents.createIntent(activity, "select_template", null, 12));
                return unit;
            case 2: {
                MineBexViewModel viewModel = activity.getViewModel();
                Object value = viewModel.getTemplateState().getValue();
                TemplateSuccess success;
                // Any state other than TemplateSuccess, null included, leaves success null, so
                // nothing is selected and Unit is returned.
                if (value instanceof TemplateSuccess) {
                    success = (TemplateSuccess) value;
                } else {
                    success = null;
                }

                if (success != null) {
                    // Pick the first template that does not require pro.
                    Iterator iterator = success.templates.iterator();
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        if (!AppBridge.requiresPro(((Template) next).getRequiredPro())) {
                            found = next;
                            break;
                        }
                    }

                    // found is still null here when the list is empty or every template requires
                    // pro, and the early return then skips selectTemplate.
                    Template template = (Template) found;
                    if (template == null) {
                        return unit;
                    }
                    viewModel.selectTemplate(template);
                    return unit;
                }

                return unit;
            }
            default:
                activity.handleAction();
                return unit;
        }
    }
}
