package common

import android.os.Binder

/**
 * Binder handed to clients of AliveMonitorService; binding only keeps the service alive.
 */
class AliveBinder : Binder()
