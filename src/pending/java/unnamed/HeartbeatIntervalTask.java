/*
 * Adjusts a stored heartbeat interval through a HeartbeatSettings controller, starting in the
 * EXPLORE state. Each step first appends the current interval to the "intervals" preference
 * string. stepUp then adds 30 s, or switches to STABLE at exactly 600,000 ms. stepDown subtracts
 * 30 s only above 180,000 ms and always switches to STABLE. All writes use apply, so they persist
 * asynchronously.
 */
package unnamed;

import android.content.SharedPreferences;

// Probes the heartbeat interval: grows it in 30 s steps up to 10 minutes, shrinks it on failure.
public final class HeartbeatIntervalTask extends HeartbeatStrategy {
    public final HeartbeatSettings controller;

    public HeartbeatIntervalTask(HeartbeatSettings controller) {
        this.controller = controller;
        // Any stored "enter_stable_state_time" value is removed, so each instance starts without
        // it.
        String k = controller.key("enter_stable_state_time");
        SharedPreferences prefs = controller.prefs;
        if (prefs.contains(k)) {
            prefs.edit().remove(k).apply();
        }
    }

    @Override
    public final int getInitialState() {
        return HeartbeatState.toInt(HeartbeatState.EXPLORE);
    }

    @Override
    public final void stepUp() {
        HeartbeatSettings controller = this.controller;
        SharedPreferences prefs = controller.prefs;
        // While locked, stepUp neither records nor changes the interval; stepDown has no such
        // check.
        if (controller.locked) {
            return;
        }

        long curInterval = HeartbeatSettings.currentInterval(controller);
        String curIntervalStr = prefs.getString(controller.key("intervals"), "");
        prefs.edit().putString(controller.key("intervals"), HeartbeatSettings.appendInterval(curIntervalStr, curInterval)).apply();

        if (curInterval == 600000L) {
            // Upper limit reached
            HeartbeatSettings.switchState(controller, HeartbeatState.STABLE, 1);
            return;
        }
        // Example: 570,000 becomes 600,000, and the next stepUp switches to STABLE instead of
        // growing.
        prefs.edit().putLong(controller.key("heartbeat_interval"), curInterval + 30000L).apply();
    }

    @Override
    public final void stepDown() {
        HeartbeatSettings controller = this.controller;
        long curInterval = HeartbeatSettings.currentInterval(controller);

        SharedPreferences prefs = controller.prefs;
        String curIntervalStr = prefs.getString(controller.key("intervals"), "");
        prefs.edit().putString(controller.key("intervals"), HeartbeatSettings.appendInterval(curIntervalStr, curInterval)).apply();
        // Example: 210,000 drops to 180,000, after which further stepDown calls leave the interval
        // unchanged.
        if (curInterval > 180000L) {
            prefs.edit().putLong(controller.key("heartbeat_interval"), curInterval - 30000L).apply();
        }

        HeartbeatSettings.switchState(controller, HeartbeatState.STABLE, 0);
    }

    @Override
    public final long getInterval() {
        return HeartbeatSettings.currentInterval(controller);
    }
}
