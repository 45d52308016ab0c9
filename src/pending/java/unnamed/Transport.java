/*
 * Interface whose implementations supply every behavior except getSelf, which by default returns
 * the instance itself; execute takes the Executor to run on and a callback.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.Executor;

public interface Transport {
    default Transport getSelf() {
        return this;
    }

    void execute(Executor executor, ExecutionCallback callback);

    int getCount(int value);

    SortedItemList getConfig();

    String getName();

    int getPriority();

    hx0 getResponse();

    String getTag();

    int getType();

    boolean isEnabled();

    List getItems(int value);

    boolean accepts(MeteringPointsRequest request);

    void setListener(CallbackSink listener);

    hx0 getRequest();
}
