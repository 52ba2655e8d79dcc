/*
 * Reacts to each analysis result by updating the editor view model's tool-group state flow and
 * logging an analytics event. An in-progress result puts its groups in front of the groups already
 * shown and, while no group is selected, may auto-select the first group that has a tool reaching
 * the configured confidence threshold. A success result stores its own groups and passes whether
 * they are empty as a flag. An error result passes no new list and sets two boolean flags to false
 * and true. Each state change is a compare-and-set retry loop, so an update from a concurrent
 * writer to the same flow is not lost.
 */
package app.editor;

import android.os.Bundle;
import analytics.AnalyticsHolder;
import app.aitools.AnalyzeResult;
import app.aitools.ErrorResult;
import app.aitools.InProgressState;
import app.aitools.ToolGroupsSuccess;
import app.coroutines.AppBridge;
import app.assistant.AssistantTool;
import app.assistant.ToolGroup;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.ResultKt;
import androidx.core.os.BundleKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import ixvelio.app.remove.data.AiSuggestionConfig;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class AssistResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EditorViewModel owner;
    /**
     * The analysis result this instance handles; create sets it before invokeSuspend reads it.
     */
    public Object input;

    public AssistResultHandler(EditorViewModel editorViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = editorViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AssistResultHandler assistResultHandler = new AssistResultHandler(this.owner, continuation);
        assistResultHandler.input = obj;
        return assistResultHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh handler bound to the incoming result and runs it at once; it returns Unit
        // because invokeSuspend makes no suspending call.
        AssistResultHandler assistResultHandler = (AssistResultHandler) create((AnalyzeResult) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        assistResultHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if this body was resumed with one.
        ResultKt.throwOnFailure(obj);
        AnalyzeResult analyzeResult = (AnalyzeResult) this.input;
        boolean z = analyzeResult instanceof InProgressState;
        EditorViewModel editorViewModel = this.owner;
        MutableStateFlow mutableState = editorViewModel.getToolGroupState();
        if (z) {
            StateFlow mappedFlow = editorViewModel.getToolGroupFlow();
            List list = ((AssistantUiState) mappedFlow.getValue()).getToolGroups();
            // Incoming groups come first: incoming [C, D] with shown [A, B] gives [C, D, A, B]; a
            // null shown list counts as empty.
            List list2 = CollectionsKt.plus((Iterable) ((InProgressState) analyzeResult).toolGroups, (Collection) (list == null ? EmptyList.INSTANCE : list));
            Object value;
            // Retries until no other writer changed the flow between the read and the
            // compare-and-set.
            do {
                value = mutableState.getValue();
            } while (!mutableState.compareAndSet(value, AssistantUiState.copy((AssistantUiState) value, null, list2, null, null, null, true, false, 85)));
            // Auto-selection and the show event happen only while no group is selected.
            if (((AssistantUiState) mappedFlow.getValue()).getSelectedToolGroup() == null) {
                List toolGroups = (List) ((InProgressState) analyzeResult).toolGroups;
                MutableStateFlow counterState = editorViewModel.getLutFlow();
                Float threshold = ((AiSuggestionConfig) counterState.getValue()).getThreshold();
                // A missing threshold falls back to 1.0, so only tools scoring at least 1.0
                // qualify.
                float floatValue = threshold != null ? threshold.floatValue() : 1.0f;
                // The auto-open setting gates the selection below; without it the search result is
                // discarded.
                boolean isTrue = AppBridge.isTrue(((AiSuggestionConfig) counterState.getValue()).getAutoOpenTool());
                // first group holding a tool whose confidence reaches the threshold
                Iterator it = ((Iterable) toolGroups).iterator();
                outer:
                while (true) {
                    // When the groups run out, obj becomes null and nothing is selected.
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                    Collection collection = ((ToolGroup) obj).getTools();
                    if (collection.isEmpty()) {
                        continue;
                    }
                    // A group with no qualifying tool moves the search on to the next group
                    // through continue outer.
                    Iterator it2 = collection.iterator();
                    do {
                        if (!it2.hasNext()) {
                            continue outer;
                        }
                    } while (!(((AssistantTool) it2.next()).getConfidenceScore() >= floatValue));
                    // Reached only when a tool met the threshold, leaving obj as its group; e.g.
                    // threshold 0.7 over groups [A(0.5), B(0.4, 0.8)] stops at B.
                    break;
                }
                ToolGroup toolGroup = (ToolGroup) obj;
                // Selection needs both the auto-open setting and a matching group.
                if (isTrue && toolGroup != null) {
                    editorViewModel.selectToolGroup(toolGroup);
                }
                // The logged item name is the first incoming group's description, not the selected
                // group's; an empty list or a null description logs an empty string.
                ToolGroup toolGroup2 = (ToolGroup) CollectionsKt.firstOrNull(toolGroups);
                String str = toolGroup2 != null ? toolGroup2.getDescription() : null;
                if (str == null) {
                    str = "";
                }
                Bundle bundleOf = BundleKt.bundleOf(new Pair("item_name", str));
                AnalyticsHolder.getInstance().analytics.logEvent("ASSIST_SUGGESTION_SHOW", bundleOf);
            }
        } else if (analyzeResult instanceof ToolGroupsSuccess) {
            Object value2;
            ToolGroupsSuccess toolGroupsSuccess;
            List list3;
            // Success replaces the list with the result's groups and passes whether that list is
            // empty as a flag.
            do {
                value2 = mutableState.getValue();
                toolGroupsSuccess = (ToolGroupsSuccess) analyzeResult;
                list3 = toolGroupsSuccess.getToolGroups();
            } while (!mutableState.compareAndSet(value2, AssistantUiState.copy((AssistantUiState) value2, null, list3, null, null, null, false, list3.isEmpty(), 21)));
            Bundle bundle = new Bundle();
            // ASSIST_ANALYZE_SUCCEED is logged for every success, and ASSIST_SUGGESTION_NOT_FOUND
            // additionally when no group came back.
            AnalyticsHolder.getInstance().analytics.logEvent("ASSIST_ANALYZE_SUCCEED", bundle);
            if (toolGroupsSuccess.getToolGroups().isEmpty()) {
                Bundle bundle2 = new Bundle();
                AnalyticsHolder.getInstance().analytics.logEvent("ASSIST_SUGGESTION_NOT_FOUND", bundle2);
            }
        } else {
            // Any result that is none of the three handled kinds throws
            // NoWhenBranchMatchedException.
            if (!(analyzeResult instanceof ErrorResult)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            Object value3;
            // The error branch passes no list and sets the last two flags to false and true before
            // logging the failure.
            do {
                value3 = mutableState.getValue();
            } while (!mutableState.compareAndSet(value3, AssistantUiState.copy((AssistantUiState) value3, null, null, null, null, null, false, true, 23)));
            Bundle bundle4 = new Bundle();
            AnalyticsHolder.getInstance().analytics.logEvent("ASSIST_ANALYZE_FAILED", bundle4);
        }
        return Unit.INSTANCE;
    }
}
