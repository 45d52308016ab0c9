/*
 * Runs on a push service in one of two modes. A nonzero mode posts a timestamp job with the
 * current time. Mode 0 keeps a run time in shared preferences, starts a background worker once
 * that time has passed, and then pushes the time forward.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.push.service.XMPushService;

import java.util.Random;

public final class DailyJobTask implements ServiceTask {
    public final int mode;
    public final XMPushService service;

    public DailyJobTask(XMPushService xMPushService, int n) {
        this.mode = n;
        this.service = xMPushService;
    }

    @Override
    public final void execute() {
        int n = this.mode;
        XMPushService xMPushService = this.service;
        switch (n) {
            default: {
                long l = System.currentTimeMillis();
                TaskManager.getInstance(xMPushService).post(0, new TimestampJob(xMPushService, l, 1));
                return;
            }
            case 0: 
        }
        Context context = xMPushService.getApplicationContext();
        // Mode 0 does nothing outside the one package name checked below.
        if (context == null) return;
        if (!"com.xiaomi.xmsf".equals(context.getPackageName())) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences("mipush_extra", 0);
        long l = sharedPreferences.getLong("dc_job_result_time_26", 0L);
        // pick a new run time when none is stored or the stored one is too far ahead
        if (l <= 0L || l - System.currentTimeMillis() > 259200000L) {
            long l2 = System.currentTimeMillis();
            Random random = new Random(l2);
            // Start of the next UTC day plus 0 to 2 whole days plus under 13 hours, e.g. at 05:00
            // it lands between 00:00 tomorrow and 13:00 three days from now.
            long l3 = (l2 / 86400000L + 1L) * 86400000L + (long)random.nextInt(3) * 86400000L + (long)random.nextInt(46800000);
            sharedPreferences.edit().putLong("dc_job_result_time_26", l3).apply();
        }
        // Returns until the current time is past the stored time.
        if (System.currentTimeMillis() - sharedPreferences.getLong("dc_job_result_time_26", 0L) <= 0L) return;
        l = 2;
        new Thread(new BackgroundWorker((int)l)).start();
        l = sharedPreferences.getLong("dc_job_result_time_26", 0L);
        long l4 = System.currentTimeMillis() - l;
        if (l4 < 0L) return;
        // move the stored time forward to the next three-day slot
        l += (l4 / 259200000L + 1L) * 259200000L;
        sharedPreferences.edit().putLong("dc_job_result_time_26", l).apply();
    }
}
