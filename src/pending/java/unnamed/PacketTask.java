/*
 * Wraps one push packet as a job for the push service. taskType 0 processes a packet that came in;
 * any other value stamps timing data on the packet and passes it to the service's a(PushPacket)
 * call. getDescription reports "receive a message." for type 0 and "send a message." otherwise.
 */
package unnamed;

import android.text.TextUtils;

import com.xiaomi.push.service.XMPushService;

public final class PacketTask extends Job2 {
    public final int taskType;
    public final XMPushService service;
    public final PushPacket packet;

    public PacketTask(XMPushService xMPushService, PushPacket task, int i) {
        // The superclass gets 4 for taskType 1 and 8 for every other type, including 0.
        super(i == 1 ? 4 : 8);
        this.taskType = i;
        this.service = xMPushService;
        this.packet = task;
    }

    @Override
    public final String getDescription() {
        switch (this.taskType) {
            default:
                return "send a message.";
            case 0:
                return "receive a message.";
        }
    }

    @Override
    public final void execute() {
        int i = this.taskType;
        PushPacket task = this.packet;
        XMPushService xMPushService = this.service;
        switch (i) {
            case 0:
                PacketHandler handler = XMPushService.a(xMPushService);
                PacketHeader header = task.header;
                // Packets on channel 5 skip the per-client traffic record; other packets are
                // recorded only when a client is registered for that channel and user.
                if (5 != header.channelId) {
                    String userId = task.getUserId();
                    String channelId = Integer.toString(header.channelId);
                    // Integer.toString never returns an empty string, so in practice only a
                    // missing userId skips the lookup.
                    if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(channelId)) {
                        com.xiaomi.push.service.a client = ClientRegistry.getInstance().getClient(channelId, userId);
                        if (client != null) {
                            TrafficRecorder.record(handler.context, client.a, task.getSerializedSize(), true, true, System.currentTimeMillis());
                        }
                    }
                }
                // Handler failures are logged with channel, command and packet id and then
                // swallowed, so the timing check below still runs.
                try {
                    handler.handle(task);
                } catch (Exception e) {
                    CrashLogger.logError("handle Blob chid = " + header.channelId + " cmd = " + header.command + " packetid = " + task.getPacketId() + " failure ", e);
                }
                // A timing packet also hands a TimerJob(17) with 15000 ms to the service's a
                // method.
                if (KTypeFactory.isTimingPacket(task)) {
                    xMPushService.a(new TimerJob(17), 15000L);
                    return;
                }
                return;
            default:
                try {
                    // For timing packets the header records that timing is on, plus the
                    // System.currentTimeMillis() difference from createdAt. For example, createdAt
                    // 1000 and now 1350 give 350.
                    if (KTypeFactory.isTimingPacket(task)) {
                        long currentTimeMillis = System.currentTimeMillis() - task.createdAt;
                        task.header.timingEnabled = true;
                        task.header.elapsedTime = currentTimeMillis;
                    }
                    xMPushService.a(task);
                    return;
                } catch (PushException e2) {
                    CrashLogger.logException(e2);
                    xMPushService.a(10, e2);
                    return;
                }
        }
    }
}
