// Stand-in for the IM SDK (stubs/rong): the callback of an operation without a result. The other
// nested names are the ones that copies of the SDK's internals in the app (unnamed/DispatchRunnable*)
// refer to; the stand-in has no engine behind them, so their static entry points do nothing.
package io.rong.imlib;

import java.util.List;

public interface IRongCoreCallback {
    abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(IRongCoreEnum.CoreErrorCode errorCode);
    }

    abstract class CreateGroupCallback {
        public static void a(CreateGroupCallback callback, int code, String payload) {
        }

        public static void c(CreateGroupCallback callback, IRongCoreEnum.CoreErrorCode code, String payload) {
        }
    }

    abstract class ExamineCreateGroupCallback {
        public static void a(ExamineCreateGroupCallback callback, int code, List<Object> payload) {
        }
    }

    abstract class OperationCallbackEx {
        public static void a(OperationCallbackEx callback, int code, Object payload) {
        }

        public static void b(OperationCallbackEx callback, IRongCoreEnum.CoreErrorCode code, Object payload) {
        }
    }
}
