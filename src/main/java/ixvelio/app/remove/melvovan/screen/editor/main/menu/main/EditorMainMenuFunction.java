/*
 * Packs a menu item and a selector into a one-argument Kotlin function: invoke passes the stored
 * item and the argument, cast to EditorMenuItem, to one of two EditorMainMenuEpoxyController
 * checks and returns that result.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.main;

import kotlin.jvm.functions.Function1;

import editormenu.EditorMenuItem;

public final class EditorMainMenuFunction implements Function1 {
    public final int type;

    public final EditorMenuItem controller;

    public EditorMainMenuFunction(EditorMenuItem editorMenuItem, int type) {
        this.type = type;
        this.controller = editorMenuItem;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Only type 0 picks the back check; every other value, negative ones included, picks the
        // front check.
        switch (this.type) {
            case 0:
                return EditorMainMenuEpoxyController.isSameLayerForBack(this.controller, (EditorMenuItem) obj);
            default:
                return EditorMainMenuEpoxyController.isSameLayerForFront(this.controller, (EditorMenuItem) obj);
        }
    }
}
