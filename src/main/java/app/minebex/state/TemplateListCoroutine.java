/*
 * Two list transforms, chosen by id, packaged as three-argument suspend lambdas. Id 0 pairs image
 * Uris with a template's concepts to build CollageItemData. Id 1 keeps completed purchases and
 * pairs each with its EnhanceState by product id. invoke copies the arguments into a fresh
 * instance bound to the given continuation and runs invokeSuspend straight away. Neither branch
 * suspends, so the list comes back directly.
 */
package app.minebex.state;

import android.net.Uri;

import com.android.billingclient.api.Purchase;
import kotlin.ResultKt;

import app.collage2.CollageItemData;
import app.dialog.binding.EnhanceState;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.collections.EmptyList;


import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function3;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ixvelio.app.remove.melvovan.data.template.Concept;
import ixvelio.app.remove.melvovan.data.template.Template;

public final class TemplateListCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * First invoke argument: image Uris for id 0, Purchase objects for id 1.
     */
    public List items;
    /**
     * Second invoke argument: a possibly null Template for id 0, a list of EnhanceState for id 1.
     */
    public Object arg;
    public final int id;

    /**
     * Builds an id 0 instance with no continuation. invoke never fills this instance's fields; it
     * works on a new one.
     */
    public TemplateListCoroutine() {
        super(3, null);
        this.id = 0;
    }

    public TemplateListCoroutine(int arity, Continuation continuation, int id) {
        super(arity, continuation);
        this.id = id;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        List list = (List) first;
        // Any id other than 0 takes the purchase branch.
        switch (id) {
            case 0: {
                Template template = (Template) second;
                Continuation continuation = (Continuation) third;
                TemplateListCoroutine coroutine = new TemplateListCoroutine(3, continuation, 0);
                coroutine.items = list;
                coroutine.arg = template;
                return coroutine.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                List states = (List) second;
                Continuation continuation = (Continuation) third;
                TemplateListCoroutine coroutine = new TemplateListCoroutine(3, continuation, 1);
                coroutine.items = list;
                coroutine.arg = states;
                return coroutine.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object mapped = null;
        switch (id) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the resume value carries a failure; the first run passes Unit.
                ResultKt.throwOnFailure(result);
                List uris = this.items;
                Template template = (Template) this.arg;
                // A null template or a null concept list falls through to the empty list at the
                // end.
                if (template != null) {
                    List<Concept> concepts = template.getNonNullConcepts();
                    if (concepts != null) {
                        Iterable<Concept> iterable = concepts;
                        // Sized to the concept count, or to 10 when the iterable isn't a
                        // Collection.
                        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        int index = 0;
                        for (Object element : iterable) {
                            int next = index + 1;
                            // index turns negative only after int overflow. throwIndexOverflow
                            // throws, so control never gets past here.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            Concept concept = (Concept) element;
                            // uris is read at each concept's position, so it needs at least as
                            // many entries as there are concepts, or get throws. The key joins the
                            // Uri text, an underscore and the index: a Uri printing as X at index
                            // 2 gives X_2.
                            list.add(new CollageItemData((Uri) uris.get(index), concept, CollageHelpersKt.aspectRatio(template), uris.get(index) + "_" + index));
                            index = next;
                        }
                        mapped = list;
                    }
                }

                // Kotlin's shared empty list stands in for any missing template or concepts.
                return mapped == null ? EmptyList.INSTANCE : mapped;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                List purchases = this.items;
                List states = (List) this.arg;
                ArrayList owned = new ArrayList<>();
                for (Object element : (Iterable) purchases) {
                    // In Play Billing, state 1 is PURCHASED, so pending and unspecified purchases
                    // are dropped.
                    if (((Purchase) element).getPurchaseState() == 1) {
                        owned.add(element);
                    }
                }

                ArrayList pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(owned, 10));
                for (Purchase purchase : (ArrayList<Purchase>) owned) {
                    // Linear search for the first state whose product id equals the purchase's
                    // first product. first throws if the product list is empty. With no match the
                    // pair holds null, so each owned purchase gives exactly one pair.
                    Iterator iterator = ((Iterable) states).iterator();
                    while (true) {
                        Object match;
                        if (iterator.hasNext()) {
                            match = iterator.next();
                            if (!((EnhanceState) match).getProductId().equals(CollectionsKt.first(purchase.getProducts()))) {
                                continue;
                            }
                        } else {
                            match = null;
                        }
                        pairs.add(new Pair(purchase, match));
                        break;
                    }
                }

                return pairs;
            }
        }
    }
}
