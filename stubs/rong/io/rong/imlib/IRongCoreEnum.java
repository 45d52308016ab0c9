// Stand-in for the IM SDK (stubs/rong): the error codes of the chat room calls.
package io.rong.imlib;

public interface IRongCoreEnum {
    enum CoreErrorCode {
        RC_NET_UNAVAILABLE,
        UNKNOWN
    }
}
