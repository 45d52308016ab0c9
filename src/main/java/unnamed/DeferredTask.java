package unnamed;

import android.content.Context;

/** A push SDK job carrying a tiny-data item; kind 9 uploads hybrid data through Xiaomi's push process, which is not on this device, so it holds the item and does nothing here. */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Context context;
    public final PushMessage message;

    public DeferredTask(int kind, Context context, PushMessage message) {
        this.kind = kind;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
    }
}
