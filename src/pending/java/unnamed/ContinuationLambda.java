/*
 * Continuation that also reports a fixed arity, set at construction, through getArity; toString
 * renders it with LambdaRenderer when it has no completion and otherwise uses the base text.
 */
package unnamed;

public abstract class ContinuationLambda extends ContinuationBase implements ArityFunction {
    private final int arity;

    public ContinuationLambda(int arity, hz continuation) {
        super(continuation);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        // Without a completion, this is rendered as a lambda
        if (getCompletion() == null) {
            KClassMapper.INSTANCE.getClass();
            return LambdaRenderer.render(this);
        }
        return super.toString();
    }
}
