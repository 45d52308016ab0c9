/*
 * Runs a one-argument block once as a coroutine step. label moves from 0 to 1 when the block is
 * started with this runner as its continuation, and from 1 to 2 when the resumed result is
 * returned. Any further resume fails.
 */
package unnamed;

public final class CoroutineRunner extends ContinuationBase {
    final ResultCallback block;
    private int label;

    public CoroutineRunner(ResultCallback block, Continuation continuation) {
        super(continuation);
        this.block = block;
    }

    // First resume runs the block; the second resume hands back its result.
    @Override
    public final Object invokeSuspend(Object obj) {
        int i = label;
        ResultCallback callback2 = block;
        if (i != 0) {
            if (i == 1) {
                label = 2;
                ResultUtils.throwOnFailure(obj);
                return obj;
            }
            ConnectionStatusHandler.fail("This coroutine had already completed");
            return null;
        }
        // label is set before the failure check, so a failed first result leaves the runner in
        // state 1.
        label = 1;
        ResultUtils.throwOnFailure(obj);
        callback2.getClass();
        // The block must accept exactly one argument, the continuation.
        TypeCasts.checkFunctionArity(1, callback2);
        return callback2.invoke(this);
    }
}
