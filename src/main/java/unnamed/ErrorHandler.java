/*
 * Forwards an error to one of eight static error handlers on DynamicViewModel, passing along the
 * stored view model and returning that handler's result. The integer kind is fixed at construction
 * and selects the handler, so one callback class serves every failing request the view model
 * issues. The incoming object is cast to Exception, so any other type fails with
 * ClassCastException.
 */
package unnamed;

import com.dorvetor.hl.viewmodel.DynamicViewModel;

public final class ErrorHandler implements ResultCallback {
    public final int kind;
    public final DynamicViewModel viewModel;

    public ErrorHandler(DynamicViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object error) {
        // Kinds 0 to 6 each map to one handler; any other value, including 7 or a negative number,
        // falls to the feed-fetch handler.
        switch (kind) {
            case 0:
                return DynamicViewModel.onPublishError(viewModel, (Exception) error);
            case 1:
                return DynamicViewModel.onFetchDynamicNoticeUnreadError(viewModel, (Exception) error);
            case 2:
                return DynamicViewModel.onAddCommentError(viewModel, (Exception) error);
            case 3:
                return DynamicViewModel.onFetchTopicDetailError(viewModel, (Exception) error);
            case 4:
                return DynamicViewModel.onFetchDetailError(viewModel, (Exception) error);
            case 5:
                return DynamicViewModel.onFetchTopicsError(viewModel, (Exception) error);
            case 6:
                return DynamicViewModel.onFetchCommentsError(viewModel, (Exception) error);
            default:
                return DynamicViewModel.onFetchFeedError(viewModel, (Exception) error);
        }
    }
}
