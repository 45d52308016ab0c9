/*
 * Action subclass that only passes its target to the base class.
 */
package unnamed;

public final class DelegatingJob extends Action {
    public DelegatingJob(ActionTarget target) {
        super(target);
    }
}
