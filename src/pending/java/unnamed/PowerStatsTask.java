/*
 * Runnable that carries a push service, a timestamp and a flag and, when run, passes them to one
 * of three ActivityScopes hooks chosen by mode. Each hook call is wrapped so any exception is
 * logged with a prefix naming that hook and never leaves run.
 */
package unnamed;

import com.xiaomi.push.service.XMPushService;

public final class PowerStatsTask implements Runnable {
    public final int mode;
    public final XMPushService service;
    public final long timestamp;
    public final boolean flag;

    public PowerStatsTask(XMPushService service, long timestamp, boolean flag, int mode) {
        this.mode = mode;
        this.service = service;
        this.timestamp = timestamp;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int currentMode = this.mode;
        boolean currentFlag = this.flag;
        long currentTimestamp = this.timestamp;
        XMPushService pushService = this.service;
        // 0: message sent, 1: message received, otherwise pong
        switch (currentMode) {
            case 0:
                try {
                    ActivityScopes.onSendMsg(pushService, currentTimestamp, currentFlag);
                    return;
                } catch (Exception e) {
                    // Returning after logging keeps the exception from reaching the thread that
                    // runs this task.
                    ExceptionLogger.log(e, new StringBuilder("PowerStatsSP onSendMsg exception: "));
                    return;
                }
            case 1:
                try {
                    ActivityScopes.onReceiveMsg(pushService, currentTimestamp, currentFlag);
                    return;
                } catch (Exception e) {
                    ExceptionLogger.log(e, new StringBuilder("PowerStatsSP onReceiveMsg exception: "));
                    return;
                }
            default:
                try {
                    ActivityScopes.onPong(pushService, currentTimestamp, currentFlag);
                    return;
                } catch (Exception e) {
                    ExceptionLogger.log(e, new StringBuilder("PowerStatsSP onPong exception: "));
                    return;
                }
        }
    }
}
