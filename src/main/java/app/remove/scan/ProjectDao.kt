package app.remove.scan

import app.network.auth.ConnectivityMonitor
import ixvelio.app.remove.repository.room.IxveLioDatabase

/** DefinitionFactory kind 20's repository over the API and the database; the first commit names no member of it. */
class ProjectDao(val api: ConnectivityMonitor, val database: IxveLioDatabase)
