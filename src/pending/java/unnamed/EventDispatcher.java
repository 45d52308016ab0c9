package unnamed;

import java.util.LinkedHashSet;

/**
 * Keeps the registered handlers and inputs and forwards dispatch calls to its {@link HandlerQueue}.
 */
public final class EventDispatcher {

    public final CallbackAdapter host;
    public final HandlerQueue handlerQueue;
    public final LinkedHashSet handlers;
    public final LinkedHashSet inputs;

    public EventDispatcher(CallbackAdapter host) {
        this.host = host;
        this.handlerQueue = new HandlerQueue();
        new LinkedHashSet();
        this.handlers = new LinkedHashSet();
        this.inputs = new LinkedHashSet();
    }

    /**
     * Registers a handler with the given dispatcher. A handler may belong to one dispatcher only.
     */
    public static void addHandler(EventDispatcher dispatcher, EventHandler handler) {
        // Only a handler newly added to this set is queued, so registering the same handler twice
        // does nothing.
        if (dispatcher.handlers.add(handler)) {
            HandlerQueue queue = dispatcher.handlerQueue;
            // A handler that already has a dispatcher is reported through Failures.fail and is not
            // queued.
            if (handler.dispatcher == null) {
                // The newest handler goes to the front of the queue, and update() runs only after
                // the link back is set.
                queue.handlers.addFirst(handler);
                handler.dispatcher = dispatcher;
                queue.update();
                return;
            }
            Failures.fail(handler, "' is already registered with a dispatcher", "Handler '");
        }
    }

    /**
     * Adds an input with the default priority.
     */
    public final void addInput(EventInput input) {
        // Duplicate inputs are ignored; -1 is the default priority.
        if (inputs.add(input)) {
            handlerQueue.addInput(this, input, -1);
        }
    }

    /**
     * Adds an input with priority 0 or 1; any other priority is reported as an error.
     */
    public final void addPriorityInput(PriorityInput input, int priority) {
        // The check runs before the add, so a rejected input is never recorded in inputs.
        if (priority != 1 && priority != 0) {
            ConverterErrorReporter.reportError(StringUtils.concat(priority, "Unsupported priority value: "));
            return;
        }
        if (inputs.add(input)) {
            handlerQueue.addInput(this, input, priority);
        }
    }

    /**
     * Starts a dispatch from the given input when no dispatch is running.
     */
    public final void dispatchStarted(EventInput input, DispatchEvent event) {
        HandlerQueue queue = this.handlerQueue;
        // Acts only while activePriority is 0; any other value makes the call a no-op.
        if (queue.activePriority == 0) {
            // The default-priority handler and this input become active; the priority moves to -1.
            EventHandler handler = queue.findHandler(-1);
            queue.activeHandler = handler;
            queue.activePriority = -1;
            queue.activeInput = input;
            // With a null event the active fields still change, but no handler is notified and
            // state keeps its value.
            if (event != null) {
                if (handler != null) {
                    handler.onStarted(event);
                }
                queue.state.setValue(new StartedState(event));
            }
        }
    }
}
