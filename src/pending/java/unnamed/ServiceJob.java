/*
 * One job class for four push service tasks, chosen by the constructor: bind a client channel,
 * send a batch of packets, upload a notification exposure packet, or report a failed notification
 * arrival. describe gives a text label, and execute does the work using the stored XMPushService
 * and the payload cast to the type its constructor took. Connection errors in the sending tasks
 * are logged, then passed with 10 to the service.
 */
package unnamed;

import android.util.Pair;

import com.xiaomi.push.service.XMPushService;

import java.util.HashMap;

public final class ServiceJob extends Job2 {
    /**
     * 0 is bind, 1 is batch send, 2 is exposure upload, and any other value is the failure report;
     * each constructor sets it once.
     */
    public final int type;
    public Object payload;
    public XMPushService service;

    public ServiceJob(XMPushService xmPushService, com.xiaomi.push.service.a a) {
        super(9);
        this.type = 0;
        this.service = xmPushService;
        this.payload = a;
    }

    @Override
    public final String describe() {
        switch (this.type) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append("bind the client. ");
                // The label is a fixed prefix followed by the channel's h field.
                return new StringBuilder().append(sb).append(((com.xiaomi.push.service.a) this.payload).h).toString();
            case 1:
                return "batch send message.";
            case 2:
                return "upload notification exposure event after network reconnected";
            default:
                return "report arrive failed notification .";
        }
    }

    @Override
    public final void execute() {
        switch (this.type) {
            case 0:
                try {
                    // When this service check fails, the bind is dropped with a warning.
                    if (!this.service.c_5()) {
                        CrashLogger.warn("trying bind while the connection is not created, quit!");
                        return;
                    }
                    AnimatorHolder holder = AnimatorHolder.getInstance();
                    com.xiaomi.push.service.a request = (com.xiaomi.push.service.a) this.payload;
                    // The channel is looked up again by its h and b values, so a channel removed
                    // after the job was queued is ignored.
                    com.xiaomi.push.service.a client = holder.find(request.h, request.b);
                    if (client == null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("ignore bind because the channel ");
                        sb = sb.append(((com.xiaomi.push.service.a) this.payload).h);
                        sb.append(" is removed ");
                        CrashLogger.info(sb.toString());
                    } else if (client.m == ConnectionState.unbind) {
                        // Only an unbound channel is bound. Marking it as binding before sending
                        // makes a second queued bind job log a duplicate instead.
                        client.d(ConnectionState.binding, 0, 0, null, null);
                        PushConnection connection = (PushConnection) XMPushService.a_5(this.service);
                        // The bind is sent with the connection's session while holding the
                        // connection's lock.
                        synchronized (connection) {
                            ResourceUtils.sendBind(client, connection.session, connection);
                        }
                        StatsReporter.reportBinding(this.service, client);
                    } else {
                        CrashLogger.info("trying duplicate bind, ingore! " + client.m);
                    }
                } catch (Exception e) {
                    // Exceptions go to the service, and any other Throwable is swallowed by the
                    // next catch.
                    CrashLogger.warn("Meet error when trying to bind. " + e);
                    this.service.a(10, e);
                } catch (Throwable th) {
                }
                return;
            case 1: {
                XMPushService service = this.service;
                try {
                    MessagePacket[] packets = (MessagePacket[]) this.payload;
                    // A null packet array sends nothing.
                    if (packets != null) {
                        service.a(packets);
                    }
                } catch (ConnectionException e) {
                    CrashLogger.logException(e);
                    service.a(10, e);
                }
                return;
            }
            case 2: {
                XMPushService service = this.service;
                try {
                    // The pair holds the String for sendExposure first and the bytes second.
                    Pair pair = (Pair) this.payload;
                    PacketHelper.sendExposure(service, (String) pair.first, (byte[]) pair.second);
                } catch (ConnectionException e) {
                    CrashLogger.warn("send a exposure packet failed :" + e);
                    service.a(10, e);
                }
                return;
            }
            default: {
                XMPushService service = this.service;
                try {
                    NotificationEvent event = new NotificationEvent();
                    // The event is marked as a failed arrival with a fresh id, the stored app id
                    // and a fixed package name, and the payload map becomes its extra data.
                    event.type = ActionType.NOTIFICATION_ARRIVED_FAIL.value;
                    event.id = IdGenerator.next();
                    String appId = event.appId = PushConstants.appId;
                    event.packageName = "com.xiaomi.xmsf";
                    event.extra = (HashMap) this.payload;
                    PacketHelper.sendPacket(service, PacketHelper.buildPacket("com.xiaomi.xmsf", appId, event, PacketAction.Notification, true));
                } catch (ConnectionException e) {
                    CrashLogger.warn("report arrive failed notification failed:" + e);
                    service.a(10, e);
                }
                return;
            }
        }
    }

    /**
     * Exposure upload job; passes 4 to the base class.
     */
    public ServiceJob(XMPushService xMPushService, Pair pair) {
        super(4);
        this.type = 2;
        this.service = xMPushService;
        this.payload = pair;
    }

    public ServiceJob(HashMap hashMap, XMPushService xMPushService) {
        super(4);
        this.type = 3;
        this.payload = hashMap;
        this.service = xMPushService;
    }

    /**
     * Batch-send job that leaves service and payload null, so both must be set before execute
     * runs.
     */
    public ServiceJob(int i) {
        super(i);
        this.type = 1;
    }
}
