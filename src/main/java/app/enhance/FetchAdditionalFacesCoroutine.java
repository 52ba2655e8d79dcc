package app.enhance;

import ixvelio.app.remove.network.model.AdditionFaceResponse;

import java.util.ArrayList;
import java.util.List;

import jn.Unit;

import kn.CollectionUtils2;
import kn.EmptyList;
import kn.IterableUtils;

import nn.Continuation;

import on.CoroutineSingletons;

import pn.SuspendLambda;

import pq.CoroutineLauncher;
import pq.CoroutineScope;
import pq.Dispatchers;

import wn.BrushSizeCallback;

import wq.CoroutineDispatcher;
import wq.DispatcherDefault;

import com.android.billingclient.api.p_2;

/**
 * Sends one image request for every face string found across the view model's face responses.
 */
public final class FetchAdditionalFacesCoroutine extends SuspendLambda implements BrushSizeCallback {
    public final EnhanceViewModel viewModel;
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
            p_2.w(obj);
            CoroutineScope coroutineScope = (CoroutineScope) this.scope;
            EnhanceViewModel enhanceViewModel = this.viewModel;
            Iterable<AdditionFaceResponse> iterable = (Iterable<AdditionFaceResponse>) enhanceViewModel.faces;
            // Capacity starts at the source size, or 10 when the size is unknown.
            ArrayList arrayList = new ArrayList(IterableUtils.collectionSizeOrDefault(iterable, 10));
            for (AdditionFaceResponse additionFaceResponse : iterable) {
                List faces = additionFaceResponse.getFaces();
                // A response with null faces adds an empty list, so flatten never sees null.
                if (faces == null) {
                    faces = EmptyList.INSTANCE;
                }
                arrayList.add(faces);
            }
            int i = 0;
            for (Object obj2 : IterableUtils.flatten(arrayList)) {
                int i2 = i + 1;
                // The index guard throws once the count overflows past Integer.MAX_VALUE. The
                // index itself is not otherwise used.
                if (i < 0) {
                    CollectionUtils2.throwCountOverflow();
                    throw null;
                }
                String str = (String) obj2;
                CoroutineDispatcher coroutineDispatcher = Dispatchers.DEFAULT;
                // Each request runs as its own child job on the default dispatcher, so requests go
                // out concurrently and an empty list launches nothing.
                CoroutineLauncher.launch(coroutineScope, DispatcherDefault.INSTANCE, null, new ImageRequestSender(enhanceViewModel, str, null), 2);
                i = i2;
            }
            return Unit.INSTANCE;
    }
}
