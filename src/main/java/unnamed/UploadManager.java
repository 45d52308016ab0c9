package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The push SDK copies' tiny-data uploader: the executor the upload groups run on. */
public class UploadManager {
    public final Executor executor = Executors.newSingleThreadExecutor();
}
