/*
 * Runs a two-argument suspend function once as a coroutine body, passing the stored receiver and
 * itself as the continuation. Label 0 makes the call and moves to label 1. A resume at label 1
 * returns the resumed value after checkResult and moves to label 2. Any later resume reaches
 * throwState.
 */
package unnamed;

public final class SuspendLambdaWrapper extends SuspendLambdaBase {
    final SuspendFunction2 function;
    final Object receiver;
    private int label;

    public SuspendLambdaWrapper(Resumable completion, TaskContext context, SuspendFunction2 function, Object receiver) {
        super(completion, context);
        this.function = function;
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        if (i != 0) {
            if (i == 1) {
                this.label = 2;
                ResultHelper.checkResult(obj);
                return obj;
            }
            ConnectionStatusHandler.throwState("This coroutine had already completed");
            return null;
        }
        this.label = 1;
        ResultHelper.checkResult(obj);

        SuspendFunction2 function = this.function;
        // The arity check confirms the function takes two arguments before it is invoked with
        // receiver and continuation.
        TypeCasts.checkArity(2, function);
        Object result = function.invoke(this.receiver, this);
        return result;
    }
}
