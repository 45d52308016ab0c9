package unnamed;

import android.content.Context;

/** A push SDK job bound to a context; kind 0 asks the push service for a Wi-Fi broadcast, which only Xiaomi's own push process can give, so it holds the request and does nothing here. */
public final class ContextTask implements Runnable {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
