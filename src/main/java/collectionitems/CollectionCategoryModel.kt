package collectionitems

import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.graphic.GraphicCategoryItemModel_

/** A collection's chip on the collection page: the graphic page's chip model. */
typealias CollectionCategoryModel = GraphicCategoryItemModel_
