/*
 * Gives the nearest NavigationEventDispatcherOwner inside Compose. An owner provided through
 * localDispatcherOwner wins; otherwise the current view and its parents are walked upward, and the
 * first one tagged with view_tree_navigation_event_dispatcher_owner is used. The result is null
 * when neither is found.
 */
package unnamed

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.navigationevent.NavigationEventDispatcherOwner
import com.hlim.huil0505.R

val localDispatcherOwner = compositionLocalOf<NavigationEventDispatcherOwner?> { null }

object LocalNavigationEventDispatcherOwner {
    // Falls back to the owner stored as a tag on the view tree.
    val current: NavigationEventDispatcherOwner?
        @Composable
        get() = localDispatcherOwner.current ?: run {
            val view = LocalView.current
            generateSequence(view) { it.parent as? View }.firstNotNullOfOrNull {
                it.getTag(R.id.view_tree_navigation_event_dispatcher_owner) as? NavigationEventDispatcherOwner
            }
        }
}
