package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.lifecycle.LifecycleOwner

/** Back-press registration and system-property lookup used by the base classes and glue. */
object CollectionUtils {
    /** Registers [onBack] while [owner] is at least started; it runs instead of the default back action. */
    @JvmStatic
    fun addBackCallback(dispatcher: OnBackPressedDispatcher, owner: LifecycleOwner?, onBack: OnBackPressedCallback.() -> Unit) =
        dispatcher.addCallback(owner, onBackPressed = onBack)

    /** Reads android.os.SystemProperties by reflection; [default] when absent or unreadable. */
    @JvmStatic
    fun getSystemProperty(key: String, default: String): String = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java, String::class.java)
            .invoke(null, key, default) as? String ?: default
    } catch (e: Exception) {
        default
    }
}
