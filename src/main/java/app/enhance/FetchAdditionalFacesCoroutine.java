/*
 * Collects the face strings from every response held by the EnhanceViewModel into one flat list,
 * treating a missing list as empty. It then launches one child coroutine per string on
 * Dispatchers.Default, and each child runs an ImageRequestSender for that string. All requests run
 * concurrently, and the body returns without waiting for them.
 */
package app.enhance;

import ixvelio.app.remove.network.model.AdditionFaceResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.ResultKt;

public final class FetchAdditionalFacesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EnhanceViewModel viewModel;
    /**
     * Filled in by create with the receiver scope; the body casts it and launches every request as
     * a child of it.
     */
    public Object scope;

    public FetchAdditionalFacesCoroutine(EnhanceViewModel enhanceViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = enhanceViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FetchAdditionalFacesCoroutine coroutine = new FetchAdditionalFacesCoroutine(this.viewModel, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FetchAdditionalFacesCoroutine coroutine = (FetchAdditionalFacesCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            CoroutineScope coroutineScope = (CoroutineScope) this.scope;
            EnhanceViewModel enhanceViewModel = this.viewModel;
            Iterable<AdditionFaceResponse> iterable = (Iterable<AdditionFaceResponse>) enhanceViewModel.getFaces();
            // Pre-sizes the list to the iterable's size when it is a Collection, and to 10
            // otherwise.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (AdditionFaceResponse additionFaceResponse : iterable) {
                List faces = additionFaceResponse.getFaces();
                // A response whose face list is null contributes nothing. Example: responses with
                // faces [a, b], null and [c] flatten to [a, b, c] and produce three launches.
                if (faces == null) {
                    faces = EmptyList.INSTANCE;
                }
                arrayList.add(faces);
            }
            // The index is used only to detect overflow: past Integer.MAX_VALUE elements it wraps
            // negative and throwCountOverflow throws.
            int i = 0;
            for (Object obj2 : CollectionsKt.flatten(arrayList)) {
                int i2 = i + 1;
                if (i < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
                // Each flattened element is cast to String, so any element of another type throws
                // ClassCastException and stops the remaining launches.
                String str = (String) obj2;
                CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();
                // The lambda captures the view model and this string, so each child sends exactly
                // one face. Cancelling the scope cancels any request that is still pending.
                BuildersKt.launch(coroutineScope, Dispatchers.getDefault(), CoroutineStart.DEFAULT, (scope, c) -> new ImageRequestSender(enhanceViewModel, str).run(c));
                i = i2;
            }
            return Unit.INSTANCE;
    }
}
