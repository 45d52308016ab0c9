package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.BindingAdapter;

/** Adapter setup helpers. */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /** An interface model type goes into the adapter's interface pool, any other into its type pool. */
    public static boolean isInterfaceModel(BindingAdapter adapter, RecyclerView recyclerView, Class<?> modelClass) {
        return modelClass.isInterface();
    }
}
