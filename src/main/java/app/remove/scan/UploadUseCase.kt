package app.remove.scan

import android.app.Application
import app.network.auth.ConnectivityMonitor

/** DefinitionFactory kind 23's upload helper; the first commit names no member of it. */
class UploadUseCase(val application: Application, val api: ConnectivityMonitor, val imageProcessor: ImageProcessor)
