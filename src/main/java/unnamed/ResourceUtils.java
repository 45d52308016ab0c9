package unnamed;

import com.dorvetor.hl.TyApplication;

/** App-wide string lookup through the application context that TyApplication sets. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static String getString(int id, Object... formatArgs) {
        return TyApplication.inst.getString(id, formatArgs);
    }
}
