// Stand-in for the IM SDK (stubs/rong): a name that a copy of the SDK's internals in the app (unnamed/) refers to.
// The stand-in has no native engine behind it, so it carries no work.
package io.rong.rtslog;

public class RtsLogUploadManager {
    public void startUploadLoopTask() {
    }
}
