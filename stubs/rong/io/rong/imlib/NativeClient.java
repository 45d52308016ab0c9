// Stand-in for the IM SDK (stubs/rong): a name that a copy of the SDK's internals in the app (unnamed/) refers to.
// The stand-in has no native engine behind it, so it carries no work.
package io.rong.imlib;

import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.QuitGroupConfig;
import io.rong.imlib.model.ReadReceiptUsersOption;
import java.util.List;
import java.util.Map;

public class NativeClient {
    public interface OperationCallback {
    }

    public static void v0(NativeClient client, String targetId, List<?> payload, QuitGroupConfig config, IOperationCallback callback) {
    }

    public static void m0(NativeClient client, String targetId, String payload, String option, IModifyMessageCallback callback) {
    }

    public static void Q(NativeClient client, String targetId, ConversationIdentifier identifier, IResultCallback callback, ReadReceiptUsersOption option) {
    }

    public static void B(NativeClient client, String targetId, String payload, Map<?, ?> option, IExamineCallback callback) {
    }

    public static void m(NativeClient client, String targetId, ConversationIdentifier identifier, IResultCallback callback, List<?> payload) {
    }
}
