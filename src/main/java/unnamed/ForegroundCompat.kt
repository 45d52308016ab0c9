package unnamed

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo

/** Enters the foreground with the keep-alive notification (id 31005) under the service type the manifest declares (dataSync). */
object ForegroundCompat {
    fun startForegroundCompat(service: Service, notification: Notification) {
        service.startForeground(31005, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
    }
}
