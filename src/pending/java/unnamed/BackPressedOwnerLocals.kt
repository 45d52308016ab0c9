package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewParent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import com.hlim.huil0505.R

/**
 * Lookup of the back-pressed dispatcher owner for the current composition.
 */
object BackPressedOwnerLocals {

    /**
     * `compositionLocalOf { null }`; holds an explicitly provided owner.
     */
    val LocalBackPressedOwner: ProvidableCompositionLocal<onBackPressedOwner?> =
        compositionLocalOf { null }

    /**
     * Resolves the nearest owner from the composition local, the view tree tags, or the context chain.
     */
    @Composable
    fun currentBackPressedOwner(): onBackPressedOwner? {
        // An explicitly provided owner takes priority over view tags and the context chain.
        val localOwner = LocalBackPressedOwner.current
        if (localOwner != null) return localOwner

        var currentView: View? = LocalView.current
        while (currentView != null) {
            // Walks from the composing view up to the root. The first tag that is an owner wins,
            // and tags of other types are skipped.
            val taggedOwner = currentView.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner)
                as? onBackPressedOwner
            if (taggedOwner != null) {
                return taggedOwner
            }
            val parent: ViewParent? = ValueUtils.parentOf(currentView)
            currentView = parent as? View
        }

        var currentContext: Context = LocalContext.current
        // Stops at the first context that is not a ContextWrapper, so that innermost base context
        // is never checked. Returns null when no owner is found.
        while (currentContext is ContextWrapper) {
            if (currentContext is onBackPressedOwner) {
                return currentContext
            }
            currentContext = currentContext.baseContext
        }
        return null
    }
}
