package unnamed;

import java.io.Serializable;

/** A tiny-data item of the push SDK copies: the fields PushHelper sets and groups by. */
public class PushMessage implements Serializable {
    public String id;
    public String channel;
    public String pkgName;
    public String sourcePackage;
    public boolean fromSdk;
    public long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
