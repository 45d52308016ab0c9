package unnamed;

import android.content.Context;

/** Kind 10: persists a tiny-data cipher key to the "mipush" preferences ("td_key"), where PushHelper reads it back. */
public final class StoreTask implements Runnable {
    public final int kind;
    public final TinyDataStore store;
    public final boolean flag;
    public final String value;

    public StoreTask(int kind, TinyDataStore store, boolean flag, String value) {
        this.kind = kind;
        this.store = store;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 10) {
            ((Context) store.context).getSharedPreferences("mipush", Context.MODE_PRIVATE).edit().putString("td_key", value).apply();
        }
    }
}
