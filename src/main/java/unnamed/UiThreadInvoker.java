/*
 * A one-argument callback that takes a boolean result and posts a ChatResultRunnable to the
 * ChatActivity's UI thread. The runnable carries that result, the two callbacks and the two flags
 * captured at construction. Unit is returned straight away, without waiting for the runnable to
 * run.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.dorvetor.hl.ui.social.ChatActivity;

public final class UiThreadInvoker implements Function1<Object, Object> {

    public final boolean flagFirst;

    public final boolean flagSecond;
    public final Function0 onFailure;
    public final ChatActivity activity;
    public final Function0 onSuccess;

    public UiThreadInvoker(ChatActivity activity, Function0 onSuccess, boolean flagFirst, boolean flagSecond, Function0 onFailure) {
        this.activity = activity;
        this.onSuccess = onSuccess;
        this.flagFirst = flagFirst;
        this.flagSecond = flagSecond;
        this.onFailure = onFailure;
    }

    @Override
    public final Object invoke(Object t) {
        final ChatActivity chat = activity;
        Function0 productCallback = onSuccess;
        boolean select = flagFirst;
        boolean select2 = flagSecond;
        Function0 reportCallback = onFailure;
        // This cast unboxes a Boolean, so a null or non-Boolean argument throws before anything is
        // posted.
        boolean isSuccess = (boolean) t;
        chat.runOnUiThread(new ChatResultRunnable(isSuccess, chat, productCallback, select, select2, reportCallback));
        return Unit.INSTANCE;
    }
}
