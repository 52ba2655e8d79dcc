/*
 * Coroutine body that turns each non-null concept of a template into an editor menu item. For
 * every item it starts one EditorImageItemLoader on the default dispatcher, launched in the scope
 * this body runs in. It returns once every loader has been launched, without waiting for any of
 * them. Each loader receives the canvas view, image repository, template, shared jobs list and the
 * concept's index.
 */
package ixvelio.app.remove.screen.editor.customview;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import editormenu.EditorMenuItem;

import editor.menu.EditorMenuItemFactory;

import kotlinx.coroutines.Dispatchers;

import app.melvovan.MelvoVanImageRepository;

import ixvelio.app.remove.melvovan.data.template.Concept;
import ixvelio.app.remove.melvovan.data.template.Template;

public final class ConceptLayerLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final Template template;
    public final EditorCanvasView canvasView;
    public final MelvoVanImageRepository loader;
    /**
     * The same list object is handed to every loader this body starts.
     */
    public final ArrayList jobs;

    public ConceptLayerLoader(Template template, EditorCanvasView editorCanvasView, MelvoVanImageRepository melvoVanImageRepository, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.template = template;
        this.canvasView = editorCanvasView;
        this.loader = melvoVanImageRepository;
        this.jobs = arrayList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MelvoVanImageRepository melvoVanImageRepository = this.loader;
        ArrayList arrayList = this.jobs;
        EditorCanvasView editorCanvasView = this.canvasView;
        ConceptLayerLoader conceptLayerLoader = new ConceptLayerLoader(this.template, editorCanvasView, melvoVanImageRepository, arrayList, continuation);
        // Keeps the receiving CoroutineScope so invokeSuspend can launch the loaders as children
        // of it.
        conceptLayerLoader.scope = obj;
        return conceptLayerLoader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call makes a fresh instance bound to the given scope and continuation, then runs it
        // at once.
        return ((ConceptLayerLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Template template = this.template;
        // Counts every non-null concept, including those the factory maps to null, so an index
        // matches the concept's place in getNonNullConcepts.
        int i = 0;
        for (Object concept : template.getNonNullConcepts()) {
            int i2 = i + 1;
            // Stops with an error if the counter has wrapped past Integer.MAX_VALUE into negative
            // numbers.
            if (i < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            EditorMenuItem layer = EditorMenuItemFactory.INSTANCE.createConceptItem((Concept) concept, template.getAspectRatio());
            // Concepts with no menu item are skipped but still advance the index. For example, if
            // the second of three concepts yields null, loaders start with indexes 0 and 2.
            if (layer != null) {
                kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                kotlinx.coroutines.BuildersKt.launch(coroutineScope, Dispatchers.getDefault(), kotlinx.coroutines.CoroutineStart.DEFAULT, new EditorImageItemLoader(layer, this.canvasView, this.loader, this.template, this.jobs, i, null));
            }
            i = i2;
        }
        return Unit.INSTANCE;
    }
}
