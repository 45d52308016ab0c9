/*
 * Calls XMPushService.a_8 on the service first. It then reads the size of the map held by the
 * AnimatorHolder singleton while synchronized on that holder. Only when the map is empty does it
 * hand the service a new PushServiceJob built with 12.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

import java.util.concurrent.ConcurrentHashMap;

public final class ServiceConnectionChecker {
    public final XMPushService service;

    public ServiceConnectionChecker(XMPushService service) {
        this.service = service;
    }

    public final void checkConnections() {
        XMPushService xmPushService = this.service;
        XMPushService.a_8(xmPushService);
        int size;
        AnimatorHolder animatorHolder = AnimatorHolder.getInstance();
        synchronized (animatorHolder) {
            size = ((ConcurrentHashMap) animatorHolder.map).size();
        }
        if (size <=0){
            xmPushService.a(new PushServiceJob(xmPushService, 12));
        }
    }
}
