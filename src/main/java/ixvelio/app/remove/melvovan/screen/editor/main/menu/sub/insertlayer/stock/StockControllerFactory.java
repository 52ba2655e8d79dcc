/*
 * A no-argument factory, as a Kotlin Function0, that builds a list controller for the
 * StockFragment and wires it back to the fragment through a StockFragmentCallback.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock;

import kotlin.jvm.functions.Function0;

public final class StockControllerFactory implements Function0<StockListController> {
    // Selects which controller this factory builds.
    public final int controllerType;
    public final StockFragment owner;

    public StockControllerFactory(StockFragment stockFragment, int i) {
        this.controllerType = i;
        this.owner = stockFragment;
    }

    @Override
    public final StockListController invoke() {
        // Type 0 builds a collection controller whose callback gets argument 6; any other value
        // builds a photo controller with argument 7. Each call returns a new controller.
        switch (this.controllerType) {
            case 0:
                StockCollectionController stockCollectionController = new StockCollectionController();
                StockFragment stockFragment = this.owner;
                stockCollectionController.setCallback(new StockFragmentCallback(stockFragment, 6));
                return stockCollectionController;
            default:
                StockPhotoController stockPhotoController = new StockPhotoController();
                StockFragment stockFragment2 = this.owner;
                stockPhotoController.setCallback(new StockFragmentCallback(stockFragment2, 7));
                return stockPhotoController;
        }
    }
}
