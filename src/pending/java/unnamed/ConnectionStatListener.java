/*
 * Turns connection reconnection and disconnection events into statistics tasks, in one of two
 * modes fixed by the constructor. Mode 0 goes through the ConnectStatsHelper singleton, runs tasks
 * on BackgroundExecutor and logs any error. Mode 1 reads the static ConnectStats state and
 * schedules report tasks on the push service's TaskScheduler. In both modes, a reconnection stores
 * the current state as the last state, and a later disconnection passes that on to its task. Start
 * and failure events do nothing.
 */
package unnamed;

import android.content.Context;

import com.xiaomi.push.service.XMPushService;

public final class ConnectionStatListener implements ConnectionListener {
    public final int type;
    /**
     * In mode 0 this is the application context. The mode 1 branches cast it to XMPushService, so
     * it must hold one before any event arrives.
     */
    public Context context;

    public ConnectionStatListener(Context context) {
        this.type = 0;
        this.context = context.getApplicationContext();
    }

    /**
     * Leaves context null, so it has to be assigned from outside.
     */
    public ConnectionStatListener() {
        this.type = 1;
    }

    @Override
    public final void onConnectionStarted(ConnectionBase connection) {
        switch (this.type) {
            default:
        }
    }

    @Override
    public final void onReconnection(ConnectionBase connection) {
        switch (this.type) {
            case 0: {
                Context context = this.context;
                // In mode 0, a null context skips reporting entirely.
                if (context != null) {
                    ConnectStatsHelper helper = ConnectStatsHelper.getInstance(context);
                    Context appContext = helper.context;
                    try {
                        // Reporting runs only while stats are enabled for this context, and
                        // exceptions from here on are logged, not thrown.
                        if (ConnectStatsHelper.isEnabled(appContext)) {
                            long currentTimeMillis = System.currentTimeMillis();
                            int state;
                            // Saved so that onDisconnection can send it as the previous state.
                            helper.lastState = state = ConnectStatsHelper.currentState();
                            TaskScheduler monitor = ConnectStatMonitors.DEFAULT;
                            monitor.getClass();
                            if (appContext == null) {
                                CrashLogger.logWithTag("ConnectStatMonitor", "on reconnection context is null");
                            } else {
                                // The timestamp and state are captured now, on the calling thread,
                                // and handed to the task that runs later.
                                BackgroundExecutor.execute("ConnectStatMonitor", new ReconnectionStatTask(monitor, appContext, currentTimeMillis, state));
                            }
                        }
                    } catch (Throwable th) {
                        CrashLogger.errorWithTag("ConnectStatsHelper", "onReconnection occurred error: " + th.getMessage());
                    }
                }
                return;
            }
            default: {
                XMPushService xMPushService = (XMPushService) this.context;
                // When stats are disabled, the call ends before any state is recorded.
                if (!ConnectStats.isEnabled(xMPushService)) {
                    return;
                }
                long currentTimeMillis2 = System.currentTimeMillis();
                // Static field shared with the mode 1 branch of onDisconnection.
                ConnectStats.lastState = ConnectStats.currentState();
                TaskScheduler.getInstance(xMPushService).schedule(0, new ReconnectionReportTask(xMPushService, currentTimeMillis2, 0));
                return;
            }
        }
    }

    @Override
    public final void onDisconnection(ConnectionBase connection, int i, Exception exception) {
        switch (this.type) {
            case 0: {
                Context context = this.context;
                if (context != null) {
                    ConnectStatsHelper helper = ConnectStatsHelper.getInstance(context);
                    Context appContext = helper.context;
                    try {
                        if (ConnectStatsHelper.isEnabled(appContext)) {
                            long currentTimeMillis = System.currentTimeMillis();
                            int state = ConnectStatsHelper.currentState();
                            TaskScheduler monitor = ConnectStatMonitors.DEFAULT;
                            // The state left by the last reconnection, or the helper's starting
                            // value if no reconnection has happened.
                            int lastState = helper.lastState;
                            monitor.getClass();
                            if (appContext == null) {
                                CrashLogger.logWithTag("ConnectStatMonitor", "on disconnection context is null");
                            } else {
                                BackgroundExecutor.execute("ConnectStatMonitor", new DisconnectionStatTask(monitor, appContext, currentTimeMillis, i, state, lastState));
                            }
                        }
                    } catch (Throwable th) {
                        CrashLogger.errorWithTag("ConnectStatsHelper", "onDisconnection occurred error: " + th.getMessage());
                    }
                }
                return;
            }
            default: {
                XMPushService xMPushService = (XMPushService) this.context;
                // The connection must be a PushConnection here, or the cast throws.
                String address = ((PushConnection) connection).address;
                if (!ConnectStats.isEnabled(xMPushService)) {
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                int state = ConnectStats.currentState();
                boolean available = NetworkState.isAvailable();
                long total = UsageCounter.total();
                int level = SignalMonitor.get(xMPushService).level();
                String label;
                // The label is read while holding the ConnectStats class lock.
                synchronized (ConnectStats.class) {
                    label = ConnectStats.lastLabel;
                }
                int lastState = ConnectStats.lastState;
                // Each reading is taken at the moment of disconnection and passed, together with
                // the code i, to the scheduled task.
                TaskScheduler.getInstance(xMPushService).schedule(0, new DisconnectionReportTask(xMPushService, address, available, currentTimeMillis, i, total, level, state, label, lastState));
                return;
            }
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionBase connection, Exception exception) {
        switch (this.type) {
            default:
        }
    }
}
