/*
 * A Runnable whose run always delegates to the subclass's onCallback. Equality and hashing use
 * only the integer id, so two tasks with the same id count as equal in hashed collections even
 * when their descriptions differ.
 */
package unnamed;

public abstract class CallbackTask implements Runnable {
    private int mId;
    private String mDescription;
    public CallbackTask(int id, String description) {
        this.mId = id;
        this.mDescription = description;
    }
    public abstract void onCallback();
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CallbackTask){
            CallbackTask callbackTask = (CallbackTask) obj;
            return this.mId == callbackTask.mId;
        }
        return false;
    }
    @Override
    public int hashCode() {
        return this.mId;
    }
    @Override
    public final void run() {
        onCallback();
    }
}
