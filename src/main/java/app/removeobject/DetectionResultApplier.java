/*
 * Pushes each emitted RemoveObjectUiState into the remove-object screen's views. A collector calls
 * invoke with the new state, and invoke builds a fresh instance holding that state through create,
 * then runs invokeSuspend at once without suspending. When the state carries detected objects,
 * they are copied into the brush pad, the auto-AI tool view and its adapter, and the selection is
 * then cleared in the view model's state flow. Tooltips, wire and text masks, the super-erase
 * switch and the remove button are synced from the same state on every emission.
 */
package app.removeobject;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ixvelio.app.remove.customview.AutoAiToolView;
import ixvelio.app.remove.customview.SuperEraseSwitchView;
import ixvelio.app.remove.network.model.DetectObjectModel;
import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity;
import ixvelio.app.remove.screen.removeobj.brushview.IxveLioPadView;

import analytics.AnalyticsHolder;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.remove.detectedobject.DetectedObjectAdapter;
import calsatro.LazyViewStubHolder;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Pair;
import kotlin.Unit;
import removeobject.ButtonType;
import removeobject.RemoveObjectUiState;
import app.coroutines.AppBridge;

/**
 * Works as a two-argument function of state and continuation; each invoke runs on a new instance,
 * so nothing but the activity carries over between emissions.
 */
public final class DetectionResultApplier extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the value passed to create; invokeSuspend casts it to RemoveObjectUiState, so any
     * other type fails with ClassCastException.
     */
    public Object state;
    public final RemoveObjectActivity activity;

    public DetectionResultApplier(RemoveObjectActivity removeObjectActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = removeObjectActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DetectionResultApplier detectionResultApplier = new DetectionResultApplier(this.activity, continuation);
        detectionResultApplier.state = obj;
        return detectionResultApplier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DetectionResultApplier detectionResultApplier = (DetectionResultApplier) create((RemoveObjectUiState) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend runs to completion on the calling thread, its result is discarded, and
        // Unit is returned.
        detectionResultApplier.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure Result, before any view is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        RemoveObjectUiState errorDialogState = (RemoveObjectUiState) this.state;
        List detectedObjects = errorDialogState.detectedObjects;
        RemoveObjectActivity removeObjectActivity = this.activity;
        // A null list skips every object and selection update and leaves the views with their
        // previous objects, but the rest of the method still runs.
        if (detectedObjects != null) {
            int defaultTab = RemoveObjectActivity.DEFAULT_TAB;
            IxveLioPadView brushView = removeObjectActivity.getBinding().padView;
            brushView.setDetectedObjects(detectedObjects);
            List selectedMaskIds = errorDialogState.selectedMaskIds;
            brushView.updateSelectedMasks(selectedMaskIds, true);
            AutoAiToolView autoAiToolView = removeObjectActivity.getBinding().autoAiView;
            ArrayList toolObjects = autoAiToolView.detectedObjects;
            // The tool view's list and the adapter's list are both cleared and refilled from the
            // same collection, so the pad, tool view and adapter hold the same objects in the same
            // order.
            toolObjects.clear();
            Collection collection = (Collection) detectedObjects;
            toolObjects.addAll(collection);
            DetectedObjectAdapter adapter = autoAiToolView.adapter;
            adapter.getClass();
            ArrayList items = adapter.objects;
            items.clear();
            items.addAll(collection);
            // Flags come from the adapter's own removedMaskIds and selectedIds, matched on each
            // model's required mask id; a model whose id is in neither set ends with both flags
            // false.
            for (DetectObjectModel model : (ArrayList<DetectObjectModel>) adapter.objects) {
                model.setRemoved(adapter.removedMaskIds.contains(model.getRequiredMaskId()));
            }
            for (DetectObjectModel model : (ArrayList<DetectObjectModel>) adapter.objects) {
                model.setSelected(adapter.selectedIds.contains(model.getRequiredMaskId()));
            }
            adapter.notifyDataSetChanged();
            autoAiToolView.refreshViews();
            // toSet drops duplicate mask ids before the tool view applies the state's selection on
            // top of the adapter flags set above.
            autoAiToolView.setSelectedByMaskIds(CollectionsKt.toSet((Iterable) selectedMaskIds), true);
            MutableStateFlow uiStateFlow = removeObjectActivity.getViewModel2().uiStateFlow;
            // After the objects are applied, the selection in the state is swapped for an empty
            // list (mask 1021), so a later emission does not apply the same selection again; the
            // loop retries if the state changed in the meantime.
            while (true) {
                Object value = uiStateFlow.getValue();
                // The copy starts from the value just read, so fields other writers changed are
                // kept; compareAndSet fails only if the value was replaced in between.
                if (uiStateFlow.compareAndSet(value, RemoveObjectUiState.copy$default((RemoveObjectUiState) value, null, EmptyList.INSTANCE, false, false, false, false, false, false, 1021)) == true) {
                    break;
                }
            }
        }
        LazyViewStubHolder firstTooltip = removeObjectActivity.firstTutorialTooltip;
        Boolean tooltipVisible = null;
        if (firstTooltip != null) {
            View inflatedView = firstTooltip.inflatedView;
            if (inflatedView != null) {
                tooltipVisible = inflatedView.getVisibility() == 0;
            }
            tooltipVisible = AppBridge.isTrue(tooltipVisible);
        }
        // Visibility is read before setShown below updates the first tooltip, so the launch event
        // depends on whether it was already visible from an earlier emission.
        boolean tooltipShown = AppBridge.isTrue(tooltipVisible);
        boolean showSuggestion = errorDialogState.showObjectSuggestion;
        // Example: tooltip not visible and showObjectSuggestion true logs
        // REMOVE_OBJECT_SUGGESTION_FOUND_LAUNCH with the session id and type Object; a visible
        // tooltip or a false flag logs nothing.
        if (!tooltipShown && showSuggestion) {
            Pair[] pairs = new Pair[2];
            String sessionId = removeObjectActivity.getSessionId();
            pairs[0] = new Pair("session_id", sessionId);
            pairs[1] = new Pair("suggestion_type", "Object");
            Bundle bundle = androidx.core.os.BundleKt.bundleOf(pairs);
            AnalyticsHolder.get().logEvent("REMOVE_OBJECT_SUGGESTION_FOUND_LAUNCH", bundle);
        }
        LazyViewStubHolder lazyViewStubHolder = removeObjectActivity.firstTutorialTooltip;
        if (lazyViewStubHolder != null) {
            lazyViewStubHolder.setShown(showSuggestion);
        }
        LazyViewStubHolder secondTooltip = removeObjectActivity.secondTutorialTooltip;
        if (secondTooltip != null) {
            secondTooltip.setShown(errorDialogState.showSecondSuggestion);
        }
        String wireMask = errorDialogState.wireMask;
        // A null mask leaves the pad's current wire mask and its visibility untouched; otherwise
        // visibility is the inverse of wireMaskHidden, and the text mask below follows the same
        // rule.
        if (wireMask != null) {
            removeObjectActivity.getBinding().padView.setWireMask(wireMask);
            removeObjectActivity.getBinding().padView.setWireMaskVisibility(!errorDialogState.wireMaskHidden);
        }
        String textMask = errorDialogState.textMask;
        if (textMask != null) {
            removeObjectActivity.getBinding().padView.setTextMask(textMask);
            removeObjectActivity.getBinding().padView.setTextMaskVisibility(!errorDialogState.textMaskHidden);
        }
        removeObjectActivity.updateUi();
        SuperEraseSwitchView superEraseSwitchView = removeObjectActivity.getBinding().superEraseSwitch;
        boolean superEraseEnabled = errorDialogState.superEraseEnabled;
        superEraseSwitchView.setSuperEraseChecked(superEraseEnabled);
        // One flag drives both controls: enabled gives a checked switch and a PRO button, disabled
        // an unchecked switch and a FREE button.
        removeObjectActivity.getBinding().removeButton.setType(superEraseEnabled ? ButtonType.PRO : ButtonType.FREE);
        return Unit.INSTANCE;
    }
}
