package unnamed

import android.content.Context
import androidx.emoji2.emojipicker.EmojiPickerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Loads emoji data in parallel, then refreshes the picker on the main thread.
class EmojiPickerLoader2(private val context: Context, private val view: EmojiPickerView) : suspend (CoroutineScope) -> Unit {

    /**
     * b() runs while context setup runs in its own coroutine; join makes the main-thread refresh
     * wait for both.
     */
    override suspend operator fun invoke(scope: CoroutineScope) { val job = scope.launch { initContext(context) }; view.b(); job.join(); withContext(Dispatchers.Main, view.refreshCoroutine2()) }

}
