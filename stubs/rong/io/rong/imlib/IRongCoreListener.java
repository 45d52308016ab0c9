// Stand-in for the IM SDK (stubs/rong): the receive listener; left is how many messages of the same
// delivery are still to come.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCoreListener {
    interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
