package unnamed;

import java.util.ArrayList;

/** One tiny-data upload group (items of one source package); the upload goes to Xiaomi's push service, absent here, so it holds the group and does nothing. */
public final class UploadTask implements Runnable {
    public final UploadManager manager;
    public final String pkgName;
    public final ArrayList items;
    public final String sourcePackage;

    public UploadTask(UploadManager manager, String pkgName, ArrayList items, String sourcePackage) {
        this.manager = manager;
        this.pkgName = pkgName;
        this.items = items;
        this.sourcePackage = sourcePackage;
    }

    @Override
    public void run() {
    }
}
