/*
 * Dispatches a one-argument callback to one of fourteen static delivery methods, chosen by an
 * index fixed at construction. Thirteen are error paths spread over three view-model classes, and
 * one is a picker path. The callee's return value is returned as is.
 */
package unnamed;

import com.dorvetor.hl.viewmodel.ChatRoomViewModel;
import com.dorvetor.hl.viewmodel.ChatViewModel;
import com.dorvetor.hl.viewmodel.ContactPageViewModel;
import com.dorvetor.tybase.utils.DatePickerHelper;

/**
 * Routes one callback value to a view model or picker handler chosen by index. Every handler
 * receives the stored continuation together with the value.
 */
public final class ExceptionHandler implements ResultCallback {
    /**
     * Final, so a given instance always routes to the same method.
     */
    public final int index;
    public final SuspendFunction2 continuation;

    /**
     * The argument order is continuation first and index second, the reverse of the field order.
     */
    public ExceptionHandler(final SuspendFunction2 continuation, final int n) {
        this.index = n;
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(final Object o) {
        // Indexes 0 to 12 cast the argument to Exception. Any other index casts it to
        // PickerResult. An argument of the wrong type throws ClassCastException.
        switch (this.index) {
            // Catches every index outside 0 to 12, including negative ones, so an out-of-range
            // index becomes a picker delivery rather than an error.
            default: {
                return DatePickerHelper.deliverPick(this.continuation, (PickerResult)o);
            }
            case 12: {
                return ContactPageViewModel.deliverError(this.continuation, (Exception)o);
            }
            // Indexes 11 and 1 both call relayError, and 10 and 0 both call deliverError, but on
            // different classes.
            case 11: {
                return ChatViewModel.relayError(this.continuation, (Exception)o);
            }
            case 10: {
                return ChatViewModel.deliverError(this.continuation, (Exception)o);
            }
            case 9: {
                // Indexes 0 through 9 all target ChatRoomViewModel, each through a differently
                // named method.
                return ChatRoomViewModel.signalError(this.continuation, (Exception)o);
            }
            case 8: {
                return ChatRoomViewModel.propagateError(this.continuation, (Exception)o);
            }
            case 7: {
                return ChatRoomViewModel.handleError(this.continuation, (Exception)o);
            }
            case 6: {
                return ChatRoomViewModel.returnError(this.continuation, (Exception)o);
            }
            case 5: {
                return ChatRoomViewModel.emitError(this.continuation, (Exception)o);
            }
            case 4: {
                return ChatRoomViewModel.notifyError(this.continuation, (Exception)o);
            }
            case 3: {
                return ChatRoomViewModel.reportError(this.continuation, (Exception)o);
            }
            case 2: {
                return ChatRoomViewModel.passError(this.continuation, (Exception)o);
            }
            case 1: {
                return ChatRoomViewModel.relayError(this.continuation, (Exception)o);
            }
            case 0: {
                return ChatRoomViewModel.deliverError(this.continuation, (Exception)o);
            }
        }
    }
}
