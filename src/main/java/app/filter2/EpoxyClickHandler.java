/*
 * A single handler object serves three callback interfaces, and what target and data mean depends
 * on how it was built. As an Epoxy click listener, e picks a controller's static click method by
 * kind and casts target, data, holder and view to that screen's types. As an Operation, execute
 * submits data to target's executor. As a Command, invoke passes position, target and data to a
 * TaskCallback.
 */
package app.filter2;

import android.view.View;

import kx.CollectionCategoryView;
import app.collection.CollectionCategoryViewModel;
import kx.CollectionItemView;
import kx.CollectionItemViewModel;
import app.command.Command;
import app.event.TaskArgs;
import app.event.TaskCallback;
import app.operation.Operation;
import app.task.Task;
import app.taskrunner.TaskRunner;

import com.airbnb.epoxy.d0_2;
import com.airbnb.epoxy.v0_2;

import ixvelio.app.remove.network.model.LUTItem;
import ixvelio.app.remove.screen.editor.filter.lut.LutFilterMenuEpoxyController;
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory;
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicCategory;
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection.CollectionCategoryEpoxyController;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.collection.CollectionEpoxyController;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.CategoryItemView;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicCategoryEpoxyController;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicCategoryItemViewModel;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicEpoxyController;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicItemView;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicItemViewModel;
import ixvelio.app.remove.melvovan.screen.home.list.TemplateCategoryController;
import ixvelio.app.remove.melvovan.screen.home.list.TemplateCategoryView;
import ixvelio.app.remove.melvovan.screen.home.list.TemplateCategoryViewModel;

public final class EpoxyClickHandler implements v0_2, Operation, Command {
    /**
     * Selects the branch in e: 0, 2, 3, 5 and 6 have their own cases, and every other value goes
     * to the default.
     */
    public final int kind;
    public final int position;
    public final Object target;
    public final Object data;

    /**
     * Always sets kind 4, which e treats as the default branch. Instances built here carry
     * TaskArgs for target and data and fit invoke.
     */
    public EpoxyClickHandler(int position, TaskArgs target, TaskArgs data) {
        this.kind = 4;
        this.position = position;
        this.target = target;
        this.data = data;
    }

    /**
     * General form used for the click branches. The caller must pass target and data of the types
     * that the chosen kind's case casts to.
     */
    public EpoxyClickHandler(final Object target, final Object data, final int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.position = position;
    }

    // Forwards the click to the controller selected by kind.
    @Override
    public void e(final d0_2 holder, final Object e, final View view, final int n) {
        switch (kind) {
            case 0: {
                LutFilterMenuEpoxyController.handleFilterClick((LUTItem) target, (LutFilterMenuEpoxyController)data, position, (LutFilterMenuItemModel)holder, (LutFilterMenuItemView)e, view, n);
                break;
            }
            // Labels match by value, not by order, so a default placed between cases still catches
            // kind 1, 4 and anything outside 0, 2, 3, 5 and 6. It casts target to
            // TemplateCategoryController and data to MelvoVanHomeTemplateCategory.
            default: {
                TemplateCategoryController.onTemplateCategoryClick((TemplateCategoryController) target, (MelvoVanHomeTemplateCategory)data, position, (TemplateCategoryViewModel)holder, (TemplateCategoryView)e, view, n);
                break;
            }
            case 2: {
                CollectionCategoryEpoxyController.onCategoryClick((CollectionCategoryEpoxyController) target, (ImageGraphicCategory)data, position, (CollectionCategoryViewModel)holder, (CollectionCategoryView)e, view, n);
                break;
            }
            case 3: {
                CollectionEpoxyController.onShapeClick((CollectionEpoxyController) target, (ImageGraphicShape)data, position, (CollectionItemViewModel)holder, (CollectionItemView)e, view, n);
                break;
            }
            case 5: {
                GraphicCategoryEpoxyController.onCategoryClicked((GraphicCategoryEpoxyController) target, (ImageGraphicCategory)data, position, (GraphicCategoryItemViewModel)holder, (CategoryItemView)e, view, n);
                break;
            }
            // Last case, so having no break changes nothing.
            case 6: {
                GraphicEpoxyController.onShapeClicked((GraphicEpoxyController) target, (ImageGraphicShape)data, position, (GraphicItemViewModel)holder, (GraphicItemView)e, view, n);
            }
        }
    }

    /**
     * Needs target to be a TaskRunner and data a Task. The submit call gets one past the stored
     * position and false.
     */
    @Override
    public final Object execute() {
        ((TaskRunner)target).executor.submit((Task)data, this.position + 1, false);
        return null;
    }

    /**
     * The argument must be a TaskCallback, and target and data must be TaskArgs, as the first
     * constructor stores them. The callback gets the stored position unchanged, unlike execute.
     */
    @Override
    public final void invoke(final Object o) {
        final TaskCallback taskCallback = (TaskCallback)o;
        taskCallback.onEvent(this.position, (TaskArgs)target, (TaskArgs)data);
    }
}
