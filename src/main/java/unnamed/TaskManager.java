package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The push SDK copies' background queue, one per process: submitted jobs run in order on one worker thread. */
public class TaskManager {
    private static TaskManager instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static synchronized TaskManager getInstance(Context context) {
        if (instance == null) instance = new TaskManager();
        return instance;
    }

    /** Runs [task] on the worker; [kind] names the job for the SDK and is not used here. */
    public void submit(int kind, Runnable task) {
        worker.execute(task);
    }
}
