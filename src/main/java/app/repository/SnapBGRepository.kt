package app.repository

import app.remove.scan.RemoteDataSource

/** The editor's shared source of backgrounds, over the backend's remote data source. */
class SnapBGRepository(val remoteDataSource: RemoteDataSource)
