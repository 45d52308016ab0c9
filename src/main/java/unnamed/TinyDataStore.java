package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The push SDK copies' tiny-data settings: the cipher key in memory, persisted by a StoreTask posted on its handler. */
public class TinyDataStore {
    private static TinyDataStore instance;

    public final Object context;
    public final Object handler;
    private String key;

    private TinyDataStore(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized TinyDataStore getInstance(Context context) {
        if (instance == null) instance = new TinyDataStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return instance;
    }

    public synchronized String getKey() {
        return key;
    }

    public synchronized void setKey(String key) {
        this.key = key;
    }
}
