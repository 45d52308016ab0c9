/*
 * Supplies the strict-mode policy for a fragment and logs strict-mode violations through the
 * fragment manager's logging switch.
 */
package unnamed;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class FragmentStrictModeHelper {
    public static final StrictPolicy DEFAULT_POLICY;

    static {
        StrictPolicy policy;
        DEFAULT_POLICY = policy = StrictPolicy.DEFAULT;
    }

    /**
     * Walks from the fragment up through its parents, but whichever fragments it visits, the
     * result is the default policy.
     */
    public static StrictPolicy findPolicy(Fragment fragment) {
        Fragment current;
        for (current = fragment; current != null; current = fragment = current.getParentFragment()) {
            if (!fragment.isAdded()) continue;
            fragment.getParentFragmentManager().getClass();
        }
        return DEFAULT_POLICY;
    }

    public static void logViolation(FragmentViolation violation) {
        String string2;
        // Level 3 is Log.DEBUG, matching the Log.d call below.
        if (FragmentManager.isLoggingEnabled(3)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("StrictMode violation in ");
            string2 = violation.getFragment().getClass().getName();
            stringBuilder.append(string2);
            string2 = stringBuilder.toString();
            String string3 = "FragmentManager";
            // Passing the violation as the throwable puts its stack trace in the log entry.
            Log.d((String)string3, (String)string2, (Throwable)violation);
        }
    }
}
