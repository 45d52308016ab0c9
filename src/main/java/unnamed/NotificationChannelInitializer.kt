package unnamed

import com.dorvetor.hl.TyApplication
import com.dorvetor.hl.data.PrivateMessageNotificationHelper

/** Creates the app's message notification channel (API 26+), so it exists before the first message arrives. */
object NotificationChannelInitializer {
    fun initNotificationChannels() {
        PrivateMessageNotificationHelper.createChannel(TyApplication.inst)
    }
}
