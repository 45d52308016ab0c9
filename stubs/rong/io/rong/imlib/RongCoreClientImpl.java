// Stand-in for the IM SDK (stubs/rong): a name that a copy of the SDK's internals in the app (unnamed/) refers to.
// The stand-in has no native engine behind it, so it carries no work.
package io.rong.imlib;

public class RongCoreClientImpl {
    public static void e(IHandler handler, int level, int type, String tag, String message, long timestamp, boolean flag) {
    }
}
