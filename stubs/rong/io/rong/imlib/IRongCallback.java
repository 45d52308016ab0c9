// Stand-in for the IM SDK (stubs/rong): the callbacks of a send. onAttached comes first with the message
// as it leaves, then onSuccess with the relay's id, uid and time, or onError; media sends report the
// upload's progress in percent before that.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    interface ISendMediaMessageCallback extends ISendMessageCallback {
        void onProgress(Message message, int progress);
    }
}
