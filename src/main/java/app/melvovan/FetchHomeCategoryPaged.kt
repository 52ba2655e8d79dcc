package app.melvovan

import ixvelio.app.remove.melvovan.data.MelvoVanHomeCategoryResponse
import ixvelio.app.remove.network.model.CustomResult

/** The categories page after [page] (a next_page token; empty for the first), prepared (HomeCategoryLoader). */
suspend fun fetchHomeCategoryPagedMapped(source: MelvoVanRemoteSource, page: String): CustomResult<MelvoVanHomeCategoryResponse> =
    FetchHomeCategoryPagedMapped(source, page)()
