// Stand-in for the IM SDK (stubs/rong): a name that a copy of the SDK's internals in the app (unnamed/) refers to.
// The stand-in has no native engine behind it, so it carries no work.
package io.rong.imlib;

public class ConnectionService {
    public static void b(NativeClient.OperationCallback callback, int result) {
    }
}
